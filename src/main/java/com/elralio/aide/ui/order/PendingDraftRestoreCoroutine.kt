/*
 * A suspending extension of the recognition fragment: it reads drafts from orderRepo in the
 * caller's context and switches to the main thread only to show them, showing and logging nothing
 * when there are none.
 */
package com.elralio.aide.ui.order

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * PENDING_LATER 草稿恢复协程。
 * 读取所有 PENDING_LATER 草稿，若非空则切到主线程提示恢复。
 */
internal suspend fun OrderRecognitionFragment.pendingDraftRestore() {
    val pendingDrafts = orderRepo.getPendingLaterDrafts()
    if (pendingDrafts.isEmpty()) return
    withContext(Dispatchers.Main) { showPendingDrafts(pendingDrafts) }
    Log.d("OrderRecognitionFrag", "PENDING_LATER草稿恢复提示: ${pendingDrafts.size} 条")
}

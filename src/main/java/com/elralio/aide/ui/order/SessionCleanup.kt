/*
 * Drops incomplete order drafts for the current sessionId through orderRepo, then logs it.
 */
package com.elralio.aide.ui.order

import android.util.Log

private suspend fun OrderRecognitionFragment.clearSessionDrafts() {
        orderRepo.dropIncompleteDrafts(sessionId)
        Log.d("OrderRecognitionFrag", "会话结束清理: sessionId=${sessionId}")
    }

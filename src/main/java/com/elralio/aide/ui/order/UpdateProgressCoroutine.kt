/*
 * Rewrites a progress message's text for the current retry phase and redraws the row at the index
 * held in the IntRef.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.service.retry.RetryPhase
import kotlin.jvm.internal.Ref

internal fun OrderRecognitionFragment.updateProgress(
    phase: RetryPhase,
    attempt: Int,
    progressMsg: ChatMessage,
    progressIndex: Ref.IntRef,
) {
    // Once the view is gone, the text is left unchanged and no redraw happens.
    if (!isViewAlive()) return
    progressMsg.text = when (phase) {
        RetryPhase.UPLOADING -> "上传中…"
        RetryPhase.RECOGNIZING -> "识别中…"
        // Only the backoff phase shows the count; for example, attempt 2 puts 2 in the text.
        RetryPhase.RETRY_BACKOFF -> {
            "${"识别中…(第"}${attempt}${"次重试)"}"
        }
    }
    chatAdapter.notifyItemChanged(progressIndex.element)
}

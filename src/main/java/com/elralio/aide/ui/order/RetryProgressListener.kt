/*
 * Retry progress callback: it passes each phase and attempt number, with the progress message and
 * its shared index holder, to the fragment's updateProgress on the main dispatcher.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import com.elralio.aide.service.retry.RetryPhase
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RetryProgressListener(
    private val fragment: OrderRecognitionFragment,
    private val progressMsg: ChatMessage,
    private val progressIndex: Ref.IntRef
) : Function2<RetryPhase, Int, Unit> {
    override fun invoke(
        phase: RetryPhase,
        attempt: Int
    ) {
        // Skips the update when isViewAlive reports false.
        if (!fragment.isViewAlive()) return
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.updateProgress(phase, attempt, progressMsg, progressIndex)
        }
    }
}

package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Forwards stage progress updates to the fragment on the main dispatcher. */
class StageChangeHandler(
    private val fragment: OrderRecognitionFragment,
) : Function3<String, Int, Int, Unit> {
    override fun invoke(stage: String, current: Int, total: Int) {
        // The update runs on Main regardless of the calling thread. Pending updates are cancelled
        // with the fragment's lifecycleScope.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.updateStageProgress(stage, current, total)
        }
    }
}

/*
 * Adapts a three-count callback so that each call updates the fragment's counts on the main thread
 * within its lifecycle scope, which skips the update once that scope is cancelled.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class OnRecognizeCallback(
    private val fragment: OrderRecognitionFragment,
) : (Int, Int, Int) -> Unit {

    override fun invoke(p1: Int, p2: Int, p3: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.updateCounts(p1, p2, p3) }
    }
}

/*
 * Adapts a two-int callback to show the failed-pages toast for the first count on the fragment's
 * lifecycle scope; the second value is ignored.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LifecycleLaunchLambda(
    val fragment: OrderRecognitionFragment
) : (Int, Int) -> Unit {
    override operator fun invoke(failed: Int, unused: Int) {
        try {
            // Any exception from launching is swallowed, so this callback never throws.
            fragment.lifecycleScope.launch(Dispatchers.Main) { fragment.showFailedPagesToast(failed) }
        } catch (e: Exception) {}
    }
}

/*
 * Runs UI state collection bound to the fragment's view lifecycle.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * 在生命周期 STARTED 时启动 [collectState]，低于 STARTED 时自动取消。
 */
internal suspend fun OrderRecognitionFragment.launchOnStarted() {
    // Using the view's owner, not the fragment's, ends collection when the view is destroyed, and
    // each return to STARTED restarts collectState.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectState()
    }
}

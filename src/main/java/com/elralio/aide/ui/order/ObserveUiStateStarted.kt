package com.elralio.aide.ui.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collection runs only while the view is at least STARTED. It is cancelled below STARTED and
 * restarted from scratch on each return.
 */
internal suspend fun OrderRecognitionFragment.observeUiStateStarted() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectRecognitionFlow()
    }
}

/*
 * Collects state only while the view lifecycle is at least STARTED, restarting collection on each
 * return.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun OrderRecognitionFragment.startCollect() {
    this@startCollect.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectState()
    }
}

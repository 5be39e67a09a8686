/*
 * Runs draft-order collection only while the fragment's view is at least STARTED, cancelling it on
 * stop and restarting on the next start.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/** 把状态收集挂在 viewLifecycleOwner 的 STARTED 上 */
internal class LifecycleStartedCollector(private val fragment: OrderRecognitionFragment) {
    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // A fresh collector is built on each restart.
            OrderStateCollector(fragment).collectDrafts()
        }
    }
}

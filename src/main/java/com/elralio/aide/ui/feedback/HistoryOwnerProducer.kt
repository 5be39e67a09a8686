/*
 * Forwards each call to the wrapped producer and returns its result without caching.
 */
package com.elralio.aide.ui.feedback

import androidx.lifecycle.ViewModelStoreOwner

class HistoryOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

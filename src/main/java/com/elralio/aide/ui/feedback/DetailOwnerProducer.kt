/*
 * Returns whatever the wrapped producer yields, calling it on every invocation without caching.
 */
package com.elralio.aide.ui.feedback

import androidx.lifecycle.ViewModelStoreOwner

class DetailOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

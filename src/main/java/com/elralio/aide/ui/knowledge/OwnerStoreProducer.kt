/*
 * Returns whatever the wrapped owner producer yields, calling it anew on every invocation.
 */
package com.elralio.aide.ui.knowledge

import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

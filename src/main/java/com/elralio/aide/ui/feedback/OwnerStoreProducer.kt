/*
 * Wraps an owner-producing lambda so that each invocation calls it anew.
 */
package com.elralio.aide.ui.feedback

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}

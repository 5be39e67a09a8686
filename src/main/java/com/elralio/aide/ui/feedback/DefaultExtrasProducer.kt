/*
 * Supplies view model creation extras, preferring a caller-given producer over the lazily resolved
 * owner's defaults.
 */
package com.elralio.aide.ui.feedback

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class DefaultExtrasProducer(
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>,
    private val extrasProducer: (() -> CreationExtras)? = null,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer or a null result falls through, and only then is the owner resolved.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}

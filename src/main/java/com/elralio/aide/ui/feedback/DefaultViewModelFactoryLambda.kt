/*
 * Picks the ViewModelProvider.Factory for a fragment's view models, using the owner's default
 * factory when the owner provides one and otherwise the fragment's own default factory.
 */
package com.elralio.aide.ui.feedback

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultViewModelFactoryLambda(private val thisViewModels: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate.value resolves the lazy owner at this point.
        val owner = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        return owner ?: thisViewModels.defaultViewModelProviderFactory
    }
}

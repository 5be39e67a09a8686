/*
 * Lazily supplies the host activity's default ViewModel factory, resolved on every call;
 * requireActivity throws if the fragment is detached.
 */
package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryGetter(
    private val activityViewModelsOwner: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activityViewModelsOwner.requireActivity().defaultViewModelProviderFactory
    }
}

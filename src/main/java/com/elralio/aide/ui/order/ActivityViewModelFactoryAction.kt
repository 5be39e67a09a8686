/*
 * Lazily supplies the host activity's default ViewModel factory; calling it before the fragment is
 * attached makes requireActivity throw.
 */
package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryAction(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

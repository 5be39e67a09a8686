/*
 * Returns the host activity's ViewModelStore at call time, so the ViewModels it holds are scoped
 * to the activity.
 */
package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreGetter(
    private val activityViewModelsOwner: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        activityViewModelsOwner.requireActivity().viewModelStore
}

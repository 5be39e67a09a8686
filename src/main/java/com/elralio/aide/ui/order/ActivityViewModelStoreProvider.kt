/*
 * Gives a view model delegate the activity's store, so view models obtained through it are shared
 * by that activity's fragments and outlive this fragment.
 */
package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** 捕获 Fragment，用 Activity 的 ViewModelStore */
class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}

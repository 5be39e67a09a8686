/*
 * Supplies a view model delegate with the hosting activity's default creation extras, so a view
 * model made from the fragment gets activity-level arguments.
 */
package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/** delegate 初始化参数：ViewModel 用 Activity 的 extras */
class ActivityCreationExtrasProvider(
    private val fragment: Fragment,
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    /**
     * requireActivity throws if the fragment is not attached, so call this only while attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}

/*
 * Returns the fragment it was built with, serving as the owner producer.
 */
package com.elralio.aide.ui.feedback

import androidx.fragment.app.Fragment

class HistoryFragmentProvider(
    private val thisViewModels: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}

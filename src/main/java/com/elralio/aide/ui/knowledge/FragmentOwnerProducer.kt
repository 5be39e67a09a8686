/*
 * Returns the same given fragment every time it is invoked.
 */
package com.elralio.aide.ui.knowledge

import androidx.fragment.app.Fragment

class FragmentOwnerProducer(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}

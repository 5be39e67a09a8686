/*
 * Pops the back stack immediately and switches the bottom navigation to the order tab, doing
 * nothing when the fragment has no activity.
 */
package com.elralio.aide.ui.order

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elralio.aide.ViewIds

internal class SelectOrderNavAction(
    private val fragment: OrderListFragment,
) : () -> Unit {

    override fun invoke() {
        fragment
            .activity?.let { activity ->
                fragment.parentFragmentManager.popBackStackImmediate()
                activity.findViewById<BottomNavigationView>(ViewIds.bottomNav)
                    ?.selectedItemId = ViewIds.nav_order
            }
    }
}

/*
 * When invoked with the fragment still attached, flushes pending fragment transactions and then
 * selects the order item in the activity's bottom navigation, if that view is found.
 */
package com.elralio.aide.ui.order

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elralio.aide.ViewIds

class SelectOrderTabAction(private val fragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity
        if (activity != null) {
            fragment.parentFragmentManager.executePendingTransactions()
            val nav = activity.findViewById<BottomNavigationView>(ViewIds.bottomNav)
            nav?.selectedItemId = ViewIds.nav_order
        }
    }
}

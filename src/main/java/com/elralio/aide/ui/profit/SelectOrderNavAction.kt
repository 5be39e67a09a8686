/*
 * Switches the host activity's bottom navigation to the order tab. It does nothing when the
 * fragment is detached or the navigation view is missing.
 */
package com.elralio.aide.ui.profit

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elralio.aide.ViewIds

class SelectOrderNavAction(private val fragment: ProfitCalculationFragment) : () -> Unit {
    override fun invoke() {
        val act = fragment.activity ?: return
        val navView = act.findViewById<BottomNavigationView>(ViewIds.bottomNav)
        navView?.selectedItemId = ViewIds.nav_order
    }
}

package com.elralio.aide.ui.order

internal class PendingActionInvoker(
    private val fragment: OrderListFragment
) : () -> Unit {
    override fun invoke() {
        // loadOrders runs only while the binding is non-null. Otherwise the call does nothing.
        if (fragment._binding != null) fragment.loadOrders()
    }
}

package com.elralio.aide.ui.order

internal class PendingActionInvoker(
    private val fragment: OrderListFragment
) : () -> Unit {
    override fun invoke() {
        // loadOrders runs only while peekBinding is non-null. Otherwise the call does nothing.
        if (fragment.peekBinding != null) fragment.loadOrders()
    }
}

/*
 * Applies a new filter, re-renders the order list and scrolls back to the top.
 */
package com.elralio.aide.ui.order

internal class ResetListLambda(val fragment: OrderListFragment) : (OrderFilter) -> Unit {
    override fun invoke(it: OrderFilter) {
        fragment.filter = it
        fragment.renderOrders()
        fragment.binding.rvOrderList.scrollToPosition(0)
    }
}

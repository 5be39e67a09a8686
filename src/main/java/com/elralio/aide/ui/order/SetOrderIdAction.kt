/*
 * Starts the fragment's supplement picker for the order ID of the given item.
 */
package com.elralio.aide.ui.order

class SetOrderIdAction(private val fragment: OrderListFragment) : (OrderItem) -> Unit {
    override fun invoke(order: OrderItem) {
        fragment.launchSupplementPicker(order.getOrderId())
    }
}

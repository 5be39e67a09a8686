/*
 * Opens OrderDetailFragment for the given item's order ID in the container that holds the list
 * fragment. It replaces the list there and adds the swap to the back stack. Nothing happens if the
 * list's view has no ViewGroup parent.
 */
package com.elralio.aide.ui.order

import android.os.Bundle
import android.view.ViewGroup

class ShowOrderDetailAction(private val fragment: OrderListFragment) : (OrderItem) -> Unit {
    override fun invoke(order: OrderItem) {
        val parent = fragment.view?.parent as? ViewGroup
        if (parent != null) {
            val intValue = parent.id
            val detail = OrderDetailFragment()
            val args = Bundle()
            args.putString("orderId", order.getOrderId())
            detail.arguments = args
            val tx = fragment.parentFragmentManager.beginTransaction()
            tx.replace(intValue, detail, null)
            tx.addToBackStack(null)
            tx.commit()
        }
    }
}

/*
 * Feeds a list of orders into a RecyclerView, one row per order. Each row's binding is built by
 * hand from the inflated layout, and display is left to OrderViewHolder.bind. Callers replace the
 * whole list through updateOrders, which redraws every row.
 */
package com.elralio.aide.ui.profit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elralio.aide.R
import com.elralio.aide.data.model.Order
import android.widget.HorizontalScrollView
import app.binding.OrderSummaryBinding

class OrderDetailAdapter : RecyclerView.Adapter<OrderViewHolder>() {
    /**
     * Empty until updateOrders is called, so the list shows no rows at first.
     */
    private var orders: List<Order> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OrderViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_order_detail, parent, false)
        // The cast assumes the layout root is a HorizontalScrollView; any other root type throws
        // ClassCastException.
        val bindingView = OrderSummaryBinding(
            inflate as HorizontalScrollView,
            inflate.findViewById(R.id.tvOrderAmount),
            inflate.findViewById(R.id.tvOrderEnd),
            inflate.findViewById(R.id.tvOrderPlatform),
            inflate.findViewById(R.id.tvOrderStart),
            inflate.findViewById(R.id.tvOrderStatus),
            inflate.findViewById(R.id.tvOrderTime)
        )
        return OrderViewHolder(bindingView)
    }

    override fun onBindViewHolder(
        holder: OrderViewHolder,
        position: Int,
    ) {
        holder.bind(orders[position])
    }

    override fun getItemCount(): Int = orders.size

    fun updateOrders(newOrders: List<Order>) {
        orders = newOrders
        notifyDataSetChanged()
    }
}

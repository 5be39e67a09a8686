/*
 * A no-argument callback that opens the list fragment's supplement picker for one fixed order id.
 */
package com.elralio.aide.ui.order

internal class OrderIdAction(
    private val fragment: OrderListFragment,
    private val orderId: String
) : () -> Unit {
    override fun invoke() {
        fragment.launchSupplementPicker(orderId)
    }
}

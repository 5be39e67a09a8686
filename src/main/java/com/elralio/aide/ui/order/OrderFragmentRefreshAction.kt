/*
 * A callable that reloads the wrapped list fragment's orders on each invocation.
 */
package com.elralio.aide.ui.order

class OrderFragmentRefreshAction internal constructor(
    private val fragment: OrderListFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.loadOrders()
    }
}

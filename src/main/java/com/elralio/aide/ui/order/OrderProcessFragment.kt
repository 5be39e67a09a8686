package com.elralio.aide.ui.order

import androidx.fragment.app.Fragment
import com.elralio.aide.ViewIds
import com.elralio.aide.ui.main.MainActivity

/**
 * Host of the order pages: the fragment-result keys the order list sends to its host, and the tab
 * switch its empty day view asks for. Tab 0 is the order recognition tab.
 */
class OrderProcessFragment : Fragment() {

    companion object {
        const val RESULT_ORDERS_CHANGED = "order_process_orders_changed"
        const val RESULT_BACK_TO_WALLET = "order_process_back_to_wallet"
        const val RESULT_SET_ORDER_ID = "order_process_set_order_id"
        const val ARG_ORDER_ID = "orderId"
    }

    /** Shows the given tab; 0 is the order recognition tab of the main screen. */
    fun selectTab(index: Int) {
        if (index == 0) (activity as? MainActivity)?.showFragment(ViewIds.nav_order)
    }
}

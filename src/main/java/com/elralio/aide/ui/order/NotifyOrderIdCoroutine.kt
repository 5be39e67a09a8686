/*
 * Forwards the given order's orderId to the fragment's sendOrderId.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order

internal fun OrderRecognitionFragment.notifyOrderId(order: Order) {
        sendOrderId(order.orderId)
    }

/*
 * Returns an order's longDistanceComponent2, which may be null.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

internal object LongDistanceComponent2Selector : Function1<Order, String?> {
    override fun invoke(order: Order) = order.longDistanceComponent2
}

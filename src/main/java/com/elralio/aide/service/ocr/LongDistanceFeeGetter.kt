/*
 * Exposes an order's long-distance fee as a function value, returned unconverted.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/** 读取 [Order.longDistanceFee] */
internal object LongDistanceFeeGetter : (Order) -> Any? {
    override fun invoke(order: Order): Any? = order.longDistanceFee
}

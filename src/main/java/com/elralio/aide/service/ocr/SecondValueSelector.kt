/*
 * Parses the order's mileageFee as a Double; text that isn't a number gives null.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * 字段 getter：mileageFee → 数值
 */
internal object SecondValueSelector : (Order) -> Double? {
    override fun invoke(order: Order): Double? = order.mileageFee.toDoubleOrNull()
}

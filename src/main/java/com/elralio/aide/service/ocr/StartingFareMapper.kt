/*
 * Parses the order's startingFare as a Double; text that isn't a number gives null.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * Lambda 适配器：Order.startingFare → numeric
 */
internal object StartingFareMapper : (Order) -> Double? {
    override fun invoke(order: Order): Double? = order.startingFare.toDoubleOrNull()
}

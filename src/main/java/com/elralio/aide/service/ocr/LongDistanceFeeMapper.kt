/*
 * Reads an order's longDistanceFee as a Double, giving null when the text is not numeric.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

object LongDistanceFeeMapper {
    operator fun invoke(order: Order) = order.longDistanceFee.toDoubleOrNull()
}

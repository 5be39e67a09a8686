/*
 * Reads an order's durationFee as a Double, giving null when the text is not numeric.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

object DurationFeeMapper {
    operator fun invoke(order: Order) = order.durationFee.toDoubleOrNull()
}

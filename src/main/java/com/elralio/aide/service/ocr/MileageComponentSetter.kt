/*
 * Callable bound to one Order that stores each string it receives into mileageComponent1.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

class MileageComponentSetter(
    private val order: Order,
) {
    operator fun invoke(v: String) {
        order.mileageComponent1 = v
    }
}

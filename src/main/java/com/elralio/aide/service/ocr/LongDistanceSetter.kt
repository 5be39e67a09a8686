/*
 * Stores each string it is invoked with in the order's longDistanceComponent2.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

class LongDistanceSetter(private val order: Order) : (String) -> Unit {
    override fun invoke(it: String) {
        order.longDistanceComponent2 = it
    }
}

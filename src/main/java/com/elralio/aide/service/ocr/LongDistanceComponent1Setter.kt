/*
 * A callback that stores each string it receives as the wrapped order's longDistanceComponent1.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

internal class LongDistanceComponent1Setter(private val order: Order) : Function1<String, Unit> {
    override fun invoke(value: String) {
        order.longDistanceComponent1 = value
    }
}

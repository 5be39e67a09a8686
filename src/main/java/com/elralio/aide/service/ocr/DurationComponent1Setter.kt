/*
 * Function object that stores each given string in the order's durationComponent1 field.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * 字段 setter：durationComponent1
 */
internal class DurationComponent1Setter(private val order: Order) : (String) -> Unit {
    override fun invoke(value: String) { order.durationComponent1 = value }
}

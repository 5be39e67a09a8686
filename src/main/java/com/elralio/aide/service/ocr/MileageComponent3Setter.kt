/*
 * Function object that stores each given string in the order's mileageComponent3 field.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * 字段 setter：mileageComponent3
 */
internal class MileageComponent3Setter(private val order: Order) : (String) -> Unit {
    override fun invoke(value: String) { order.mileageComponent3 = value }
}

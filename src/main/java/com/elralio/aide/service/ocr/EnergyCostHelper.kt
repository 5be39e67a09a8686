/*
 * Function object that stores each given string in the order's mileageComponent2 field.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * 字段 setter：mileageComponent2
 *  - 作用：给 Order 字段赋值
 */
internal class EnergyCostHelper(private val order: Order) : (String) -> Unit {
    override fun invoke(value: String) { order.mileageComponent2 = value }
}

/*
 * True only when the number, as a double, is above zero.
 */
package com.elralio.aide.service.ocr

object PositiveDoublePredicate : (Number) -> Boolean {
    override fun invoke(n: Number): Boolean = n.toDouble() > 0
}

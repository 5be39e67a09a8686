/*
 * Returns true when the value, read as a Number, is above zero; the input must be a Number.
 */
package com.elralio.aide.service.ocr

internal object PositiveNumberPredicate {
    operator fun invoke(t: Any?) = (t as Number).toDouble() > 0.0
}

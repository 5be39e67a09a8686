/*
 * Renders an AmountValue as role=value, using each part's toString.
 */
package com.elralio.aide.service.ocr

object KeyValueFormatter : (AmountValue) -> String {
    override fun invoke(it: AmountValue): String = "${it.role}=${it.value}"
}

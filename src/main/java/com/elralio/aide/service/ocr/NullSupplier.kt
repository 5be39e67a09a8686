/*
 * Supplies no batch page input, because every call returns null.
 */
package com.elralio.aide.service.ocr

object NullSupplier : () -> BatchPageInput? {
    override fun invoke(): BatchPageInput? {
        return null
    }
}

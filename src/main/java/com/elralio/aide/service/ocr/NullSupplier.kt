package com.elralio.aide.service.ocr

/**
 * Always supplies null, meaning no list-page input.
 */
object NullSupplier : () -> ListPageInput? {
    override fun invoke(): ListPageInput? {
        return null
    }
}

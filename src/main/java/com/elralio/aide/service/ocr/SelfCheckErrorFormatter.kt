/*
 * Puts the bracketed tag [自证异常] in front of a VlRequest's reason.
 */
package com.elralio.aide.service.ocr

object SelfCheckErrorFormatter : (VlRequest) -> String {
    override fun invoke(req: VlRequest): String {
        return "[自证异常] ${req.reason}"
    }
}

/*
 * Reads passengerTotalAmount from a field map, giving 0.0 when it is missing or null.
 */
package com.elralio.aide.service.ocr

object TotalAmountExtractor : (Map<String, Any?>) -> Double {
    override fun invoke(f: Map<String, Any?>): Double {
        return f["passengerTotalAmount"] as Double? ?: 0.0
    }
}

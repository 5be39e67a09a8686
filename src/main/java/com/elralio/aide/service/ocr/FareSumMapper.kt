/*
 * Adds the passenger fare and the uncut fee from a field map, counting a missing or null entry as
 * 0.0.
 */
package com.elralio.aide.service.ocr

object FareSumMapper : (Map<String, Any?>) -> Double {
    override fun invoke(f: Map<String, Any?>): Double {
        val fare = f["passengerFareAmount"] as Double? ?: 0.0
        val uncut = f["otherUncutFee"] as Double? ?: 0.0
        return fare + uncut
    }
}

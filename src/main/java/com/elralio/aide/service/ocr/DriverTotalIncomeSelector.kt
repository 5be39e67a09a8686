/*
 * Reads driverTotalIncome from a field map, or 0.0 when it is absent.
 */
package com.elralio.aide.service.ocr

internal object DriverTotalIncomeSelector : Function1<Map<String, Any?>, Double> {
    override fun invoke(f: Map<String, Any?>) = (f["driverTotalIncome"] as Double?) ?: 0.0
}

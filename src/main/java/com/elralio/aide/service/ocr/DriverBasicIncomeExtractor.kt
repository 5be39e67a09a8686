/*
 * Reads driverBasicIncome from a fee-field map, giving 0.0 when absent.
 */
package com.elralio.aide.service.ocr

object DriverBasicIncomeExtractor : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double = f["driverBasicIncome"] ?: 0.0
}

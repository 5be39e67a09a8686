/*
 * Reads driverLaborIncome from a field map, using 0.0 when absent or null.
 */
package com.elralio.aide.service.ocr

internal val DriverLaborIncomeGetter: (Map<String, Any?>) -> Double = { f ->
        f["driverLaborIncome"] as Double? ?: 0.0
}

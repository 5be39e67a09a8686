/*
 * Adds driverLaborIncome and otherUncutFee from a field map, counting missing values as 0.0.
 */
package com.elralio.aide.service.ocr

internal object DriverIncomeSumMapper : Function1<Map<String, Any?>, Double> {
    override fun invoke(f: Map<String, Any?>) = ((f["driverLaborIncome"] as Double?) ?: 0.0) + ((f["otherUncutFee"] as Double?) ?: 0.0)
}

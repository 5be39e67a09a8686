/*
 * Adds driverBasicIncome and reward from a parsed field map, counting a missing or null field as
 * 0.0.
 */
package com.elralio.aide.service.ocr

internal object IncomeSumSelector : (Map<String, Any?>) -> Double {
    override operator fun invoke(f: Map<String, Any?>): Double {
        val basic = (f["driverBasicIncome"] as Double?) ?: 0.0
        val reward = (f["reward"] as Double?) ?: 0.0
        return basic + reward
    }
}

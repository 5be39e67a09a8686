/*
 * Adds three named duration components from a field map, counting any missing key as zero.
 */
package com.elralio.aide.service.ocr

object DurationSumMapper : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double {
        val a = f["durationComponent1"] ?: 0.0
        val b = f["durationComponent2"] ?: 0.0
        val c = f["durationComponent3"] ?: 0.0
        return a + b + c
    }
}

/*
 * Reads the timeCost entry from a field map, defaulting to zero when absent.
 */
package com.elralio.aide.service.ocr

object TimeCostExtractor : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double = f["timeCost"] ?: 0.0
}

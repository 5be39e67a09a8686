/*
 * Reads longDistanceFee from a fee-field map, or 0.0 when absent.
 */
package com.elralio.aide.service.ocr

object LongDistanceFeeExtractor : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double = f["longDistanceFee"] ?: 0.0
}

/*
 * Adds longDistanceComponent1 and longDistanceComponent2, counting each missing one as 0.0, so an
 * empty map gives 0.0.
 */
package com.elralio.aide.service.ocr

object LongDistanceComponentSum : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double {
        return (f["longDistanceComponent1"] ?: 0.0) + (f["longDistanceComponent2"] ?: 0.0)
    }
}

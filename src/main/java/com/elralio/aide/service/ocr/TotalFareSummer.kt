/*
 * Sums seven fare components, counting missing ones as 0.0: startingFare 10 plus mileageFee 5
 * alone gives 15.0.
 */
package com.elralio.aide.service.ocr

object TotalFareSummer : (Map<String, Double>) -> Double {
    override fun invoke(f: Map<String, Double>): Double {
        return (f["startingFare"] ?: 0.0) + (f["mileageFee"] ?: 0.0) + (f["timeCost"] ?: 0.0) +
            (f["longDistanceFee"] ?: 0.0) + (f["overtimeWaitingFee"] ?: 0.0) +
            (f["systemPriceAdjustment"] ?: 0.0) + (f["basicInformationServiceFee"] ?: 0.0)
    }
}

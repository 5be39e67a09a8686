/*
 * Callable bound to one Order that writes a numeric value into the order field chosen by a string
 * key. The value is first converted to text and passed through OrderAggregator.normalizeAmount.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

class OrderFieldUpdater(private val order: Order) {
    operator fun invoke(fieldName: String, value: Double) {
        // Double.toString gives text such as "12.5", or "1.0E7" for values of ten million and
        // above, and normalization works on that text.
        val strValue = OrderAggregator.normalizeAmount(value.toString())
        // Most keys set the field of the same name, but timeCost sets durationFee and reward sets
        // driverRewardIncome; an unlisted key changes nothing.
        when (fieldName) {
            "timeCost" -> order.durationFee = strValue
            "longDistanceFee" -> order.longDistanceFee = strValue
            "reward" -> order.driverRewardIncome = strValue
            "basicInformationServiceFee" -> order.basicInformationServiceFee = strValue
            "systemPriceAdjustment" -> order.systemPriceAdjustment = strValue
            "driverBasicIncome" -> order.driverBasicIncome = strValue
            "driverTotalIncome" -> order.driverTotalIncome = strValue
            "passengerTotalAmount" -> order.passengerTotalAmount = strValue
            "startingFare" -> order.startingFare = strValue
            "driverLaborIncome" -> order.driverLaborIncome = strValue
            "otherUncutFee" -> order.otherUncutFee = strValue
            "overtimeWaitingFee" -> order.overtimeWaitingFee = strValue
            "mileageFee" -> order.mileageFee = strValue
            "passengerFareAmount" -> order.passengerFareAmount = strValue
        }
    }
}

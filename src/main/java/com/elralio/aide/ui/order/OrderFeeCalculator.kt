/*
 * Pairs recognized order pages with fee amounts read from the screen and builds a summary of fee
 * details for the first matched fee page. buildFeeSummary matches each page by its driver income,
 * or through matchesFeeRecord when no income parses. parseIncome and nonDashText normalize text
 * fields, treating blanks, dashes and non-positive numbers as absent.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.service.ocr.FeePairing
import kotlin.math.abs

internal object OrderFeeCalculator {

    /**
     * Returns LoadingState.INSTANCE in four cases: no positive screen fee, no matching page and no
     * parseable income, no matched page with a fare, or a borrowed commission rate that fails to
     * re-match.
     */
    fun buildFeeSummary(screenFees: ArrayList<Double>, pages: List<Order>): FilterStatus {
        val fees = screenFees.filter { it > 0 }
        if (fees.isEmpty()) return LoadingState.INSTANCE

        val matching = pages.filter { order ->
            val income = parseIncome(order.driverTotalIncome) ?: parseIncome(order.driverLaborIncome)
            // Income within 0.01 of any screen fee matches, e.g. 35.205 against 35.20.
            if (income != null) fees.any { abs(it - income) <= 0.01 }
            else matchesFeeRecord(order, fees)
        }
        if (matching.isEmpty()) {
            // 没有匹配的费用页时，返回首个可解析的司机收入
            val anyIncome = pages.firstNotNullOfOrNull { parseIncome(it.driverTotalIncome) ?: parseIncome(it.driverLaborIncome) }
            return if (anyIncome != null) WrongOrder(anyIncome) else LoadingState.INSTANCE
        }

        val feePage = matching.firstOrNull { parseIncome(it.passengerFareAmount) != null }
            ?: return LoadingState.INSTANCE
        val commissionRate = matching.firstNotNullOfOrNull { nonDashText(it.commissionRate) }
        // A rate taken from another matched page is applied to the fee page, which is then checked
        // against the fees again; when no page has a rate, this check is skipped.
        if (commissionRate != null && !matchesFeeRecord(feePage.copy(commissionRate = commissionRate), fees)) {
            return LoadingState.INSTANCE
        }

        val feeDetails = linkedMapOf<String, Any>(
            "passengerFareAmount" to feePage.passengerFareAmount!!,
            "hasFeePage" to true
        )
        commissionRate?.let { feeDetails["commissionRate"] = it }
        matching.firstOrNull { parseIncome(it.driverTotalIncome) != null }?.driverTotalIncome?.let {
            feeDetails["driverTotalIncome"] = it
        }
        matching.firstOrNull { parseIncome(it.driverLaborIncome) != null }?.driverLaborIncome?.let {
            feeDetails["driverLaborIncome"] = it
        }
        matching.firstOrNull { parseIncome(it.driverBasicIncome) != null }?.driverBasicIncome?.let {
            feeDetails["driverBasicIncome"] = it
        }
        matching.firstOrNull { parseIncome(it.startingFare) != null }?.startingFare?.let {
            feeDetails["startingFare"] = it
        }
        matching.firstOrNull { parseIncome(it.mileageFee) != null }?.mileageFee?.let {
            feeDetails["mileageFee"] = it
        }
        matching.firstOrNull { parseIncome(it.reward) != null }?.reward?.let {
            feeDetails["reward"] = it
        }
        matching.map { it.distance }.firstOrNull { it > 0.0 }?.let {
            feeDetails["distance"] = it
        }
        return CorrectionsOk(feeDetails)
    }

    /**
     * For example " 12.5 " gives 12.5, while "—", "abc" and "0" give null.
     */
    fun parseIncome(value: String?): Double? = nonDashText(value)?.toDoubleOrNull()?.takeIf { it > 0.0 }

    fun matchesFeeRecord(order: Order, recordFees: List<Double>): Boolean {
        val fare = parseIncome(order.passengerFareAmount) ?: return false
        val rawRate = nonDashText(order.commissionRate) ?: return false
        // A rate containing 不抽成 counts as 0 percent; otherwise "20%" becomes 20.0, and an
        // unparseable rate makes the match fail.
        val isNoCommission = rawRate.contains("不抽成")
        val percent = if (isNoCommission) {
            0.0
        } else {
            rawRate.replace("%", "").trim().toDoubleOrNull() ?: return false
        }
        return recordFees.isNotEmpty() && recordFees.any {
            FeePairing.isWithinTolerance(fare, percent, isNoCommission, it)
        }
    }

    fun nonDashText(value: String?): String? {
        val text = value?.trim() ?: return null
        return text.takeIf { it.isNotEmpty() && it != "—" && it != "-" }
    }
}

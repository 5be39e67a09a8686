/*
 * Repairs the fee fields of an order whose OCR amounts fail the rate check in OrderIntegrity.
 * repairFeeMismatch parses the amounts with parseAmount and tries each candidate value for the
 * uncut other fee. For each candidate it derives the fare and the labor income. It writes those
 * values back into the order only when a patched copy is consistent.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderIntegrity
import com.elralio.aide.data.model.OrderStatus
import java.math.BigDecimal
import java.math.RoundingMode

object OrderFeeRepairer {

    /**
     * Tolerance for isNearlyEqual: amounts closer than this count as equal.
     */
    private val EPS = BigDecimal("0.005")

    /**
     * Returns true only if the order was changed; every failed step returns false and leaves the
     * order untouched.
     */
    fun repairFeeMismatch(order: Order): Boolean {
        // 履约取消单：不参与费用校验修复
        if (order.orderStatus == OrderStatus.CANCELLED) return false

        if (OrderIntegrity.fee(order) != OrderIntegrity.Fee.RATE_MISMATCH) return false

        // The driver's total income is required; every candidate is checked against it.
        val l = parseAmount(order.driverTotalIncome) ?: return false

        val labor = parseAmount(order.driverLaborIncome)
        val fare = parseAmount(order.passengerFareAmount)
        val pTotal = parseAmount(order.passengerTotalAmount)
        val other = parseAmount(order.otherUncutFee)

        // The copy is validated first, so the order's own fields are only assigned once the whole
        // set passes.
        fun finish(fareFixed: BigDecimal, laborFixed: BigDecimal, otherFixed: BigDecimal): Boolean {
            val providerConsume = laborFixed.add(otherFixed)
            // Labor plus other must add back up to the total income, e.g. 90 + 10 = 100.
            if (!isNearlyEqual(providerConsume, l)) return false

            val fareOut = fareFixed.setScale(2, RoundingMode.HALF_UP).toPlainString()
            val laborOut = laborFixed.setScale(2, RoundingMode.HALF_UP).toPlainString()
            val otherOut = otherFixed.setScale(2, RoundingMode.HALF_UP).toPlainString()
            val passengerSum = fareFixed.add(otherFixed)
                .setScale(2, RoundingMode.HALF_UP)
                .toPlainString()

            val patched = order.copy(
                passengerFareAmount = fareOut,
                driverLaborIncome = laborOut,
                otherUncutFee = otherOut,
                passengerTotalAmount = passengerSum
            )

            if (OrderIntegrity.fee(patched) != OrderIntegrity.Fee.CONSISTENT) return false

            order.passengerFareAmount = patched.passengerFareAmount
            order.driverLaborIncome = patched.driverLaborIncome
            order.otherUncutFee = patched.otherUncutFee
            order.passengerTotalAmount = patched.passengerTotalAmount
            return true
        }

        // 其他不可切单费的候选：OCR 已识别的值，以及 总收入 - 劳务收入
        val candidates = listOfNotNull(other, labor?.let { l.subtract(it) })
            .map { it.setScale(2, RoundingMode.HALF_UP) }
            .filter { it > EPS && it < l }

        for (o in candidates.distinct()) {
            // When the fare is missing or equals the passenger total, the fare is taken as the
            // total minus the other fee, e.g. 120 − 10 = 110.
            val f = if (pTotal != null && (fare == null || isNearlyEqual(fare, pTotal))) {
                pTotal.subtract(o)
            } else {
                // Otherwise the OCR fare is kept, and the candidate is skipped if there is none.
                fare ?: continue
            }
            // If labor is missing or equals the total income, it becomes the total minus the other
            // fee.
            val lab = if (labor != null && !isNearlyEqual(labor, l)) labor else l.subtract(o)
            if (f.signum() > 0 && lab.signum() > 0) {
                if (finish(f, lab, o)) return true
            }
        }

        return false
    }

    /**
     * Strips blanks, the ¥ and 元 signs and commas, e.g. "¥1,234.50元" → 1234.50. It returns null
     * for blank, unparsable, zero or negative input.
     */
    fun parseAmount(s: String?): BigDecimal? {
        val raw0 = s?.trim().orEmpty()
        if (raw0.isEmpty()) return null
        val raw = raw0.replace("¥", "").replace("元", "").replace(",", "")
        val v = raw.toBigDecimalOrNull() ?: return null
        return if (v.signum() > 0) v else null
    }

    fun isNearlyEqual(a: BigDecimal, b: BigDecimal): Boolean {
        return a.subtract(b).abs() < EPS
    }
}

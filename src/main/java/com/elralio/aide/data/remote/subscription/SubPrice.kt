/*
 * Subscription price helpers on BigDecimal; the money results are rounded HALF_UP to two places.
 */
package com.elralio.aide.data.remote.subscription

import java.math.BigDecimal
import java.math.RoundingMode

object SubPrice {

    fun short(v: BigDecimal): String {
        var b = v.stripTrailingZeros()
        // stripTrailingZeros turns 100 into 1E+2 (scale -2), and rescaling to 0 prints it as 100,
        // while 12.50 stays 12.5.
        if (b.scale() < 0) {
            b = b.setScale(0)
        }
        return b.toPlainString()
    }

    fun full(v: BigDecimal): String = v.setScale(2, RoundingMode.HALF_UP).toPlainString()

    fun deduct(sale: BigDecimal, coupon: SubCoupon?): BigDecimal {
        // The deduction is capped at the sale, so a 30 coupon on 20 deducts 20.00; with no coupon
        // or no amount it is 0.00.
        val amount = coupon?.amount?.min(sale) ?: BigDecimal.ZERO
        return amount.setScale(2, RoundingMode.HALF_UP)
    }

    fun pay(sale: BigDecimal, coupon: SubCoupon?): BigDecimal =
        sale.subtract(deduct(sale, coupon)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)

    fun date(isoStart: String?): String = isoStart?.take(10) ?: "—"
}

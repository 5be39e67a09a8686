/*
 * Formats and computes subscription money amounts with BigDecimal. pay relies on deduct, so both
 * use the same coupon cap, and results are rounded HALF_UP to two decimals. A helper also trims
 * timestamp strings for display.
 */
package com.elralio.aide.data.remote.subscription;

import kotlin.jvm.internal.Intrinsics;

import java.math.RoundingMode;

import kotlin.text.StringsKt;

public final class SubPrice {

    public static final SubPrice INSTANCE = new SubPrice();

    private SubPrice() {
    }

    public final String short_(java.math.BigDecimal v) {
        Intrinsics.checkNotNullParameter(v, "v");
        java.math.BigDecimal b = v.stripTrailingZeros();
        // Stripping 100.00 gives 1E+2 with scale -2. Resetting the scale to 0 turns it back into
        // 100, while 12.50 simply becomes 12.5.
        if (b.scale() < 0) {
            b = b.setScale(0);
        }
        String str = b.toPlainString();
        Intrinsics.checkNotNullExpressionValue(str, "toPlainString(...)");
        return str;
    }

    /**
     * Always prints two decimals, for example 9.995 gives 10.00 and 7 gives 7.00.
     */
    public final String full(java.math.BigDecimal v) {
        Intrinsics.checkNotNullParameter(v, "v");
        String str = v.setScale(2, RoundingMode.HALF_UP).toPlainString();
        Intrinsics.checkNotNullExpressionValue(str, "toPlainString(...)");
        return str;
    }

    public final java.math.BigDecimal deduct(java.math.BigDecimal sale, SubCoupon coupon) {
        Intrinsics.checkNotNullParameter(sale, "sale");
        java.math.BigDecimal bigDecimalMin = java.math.BigDecimal.ZERO;
        if (coupon != null) {
            java.math.BigDecimal bigDecimalMin2 = coupon.getAmount();
            if (bigDecimalMin2 != null) {
                // The coupon is capped at the sale price, so a coupon of 50 on a sale of 30
                // deducts 30.00. A null coupon or a null amount deducts 0.00.
                bigDecimalMin = bigDecimalMin2.min(sale);
            }
        }
        java.math.BigDecimal b = bigDecimalMin.setScale(2, RoundingMode.HALF_UP);
        Intrinsics.checkNotNullExpressionValue(b, "setScale(...)");
        return b;
    }

    public final java.math.BigDecimal pay(java.math.BigDecimal sale, SubCoupon coupon) {
        Intrinsics.checkNotNullParameter(sale, "sale");
        java.math.BigDecimal bigDecimalSubtract = sale.subtract(deduct(sale, coupon));
        // The result is floored at zero, so it is never negative. A sale of 19.99 with a coupon of
        // 5 pays 14.99.
        java.math.BigDecimal bigDecimalMax = bigDecimalSubtract.max(java.math.BigDecimal.ZERO);
        java.math.BigDecimal b = bigDecimalMax.setScale(2, RoundingMode.HALF_UP);
        Intrinsics.checkNotNullExpressionValue(b, "setScale(...)");
        return b;
    }

    public final String date(String isoStart) {
        // Keeps the first ten characters, the date part of an ISO-8601 timestamp. Shorter strings
        // come back whole, and null gives a dash.
        return isoStart != null ? StringsKt.take(isoStart, 10) : "—";
    }
}

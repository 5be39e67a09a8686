/*
 * Sorts a revenue/cost pair into a ProfitRate outcome. Both amounts are rounded to cents as
 * BigDecimal, and profit as a percentage of revenue chooses among the reset, zero, keep, short and
 * lose results.
 */
package com.elralio.aide.ui.profit;


import java.math.BigDecimal;
import java.math.RoundingMode;
import kotlin.jvm.internal.Intrinsics;

public final class ProfitCalculator {

    public static final ProfitCalculator INSTANCE = new ProfitCalculator();

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal text, so 2.675 becomes 2.68
     * under HALF_UP instead of carrying binary error.
     */
    public static BigDecimal toScale2(double d) {
        BigDecimal bigDecimal = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP);
        Intrinsics.checkNotNullExpressionValue(bigDecimal, "setScale(...)");
        return bigDecimal;
    }

    public static ProfitRate calculateProfitRate(double revenue, double cost, boolean gpsTheftSelected) {
        ProfitRate result;
        BigDecimal bigRevenue = toScale2(revenue);
        // Non-positive revenue is checked first, so the division below never sees zero; the GPS
        // flag only matters once revenue is positive.
        if (bigRevenue.signum() <= 0) {
            result = ResetItem.INSTANCE;
        } else if (gpsTheftSelected) {
            result = ZeroItem.INSTANCE;
        } else {
            BigDecimal bigCost = toScale2(cost);
            BigDecimal profit = bigRevenue.subtract(bigCost);
            // With revenue 200: cost 150 gives 50×100/200 = 25.00, so KeepItem(25.00); cost 330
            // gives -65.00, so LoseItem(65.00); cost 500 gives -150.00, so ShortItem(300.00),
            // which holds the absolute loss rather than a rate.
            BigDecimal rate = profit.multiply(HUNDRED).divide(bigRevenue, 2, RoundingMode.HALF_UP);
            if (rate.signum() >= 0) {
                result = new KeepItem(rate);
            } else if (rate.abs().compareTo(HUNDRED) > 0) {
                BigDecimal shortfall = profit.abs();
                Intrinsics.checkNotNullExpressionValue(shortfall, "abs(...)");
                result = new ShortItem(shortfall);
            } else {
                BigDecimal absRate = rate.abs();
                Intrinsics.checkNotNullExpressionValue(absRate, "abs(...)");
                result = new LoseItem(absRate);
            }
        }
        return result;
    }
}

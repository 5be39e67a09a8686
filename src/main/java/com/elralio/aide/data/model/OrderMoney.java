/*
 * Works out how much of an order's income the driver earned, parsing loosely formatted money text
 * into positive Doubles. passThrough counts the uncut fee only when it is below the total income,
 * and earned subtracts it from the total unless the stated labor income already accounts for it.
 */
package com.elralio.aide.data.model;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class OrderMoney {
    public static final OrderMoney INSTANCE = new OrderMoney();

    private OrderMoney() {
    }

    /**
     * Gives null for missing, unparsable, zero or negative text after stripping ¥, 元 and commas;
     * "¥1,200" gives 1200.0.
     */
    private static Double money(String text) {
        if (text == null) {
            return null;
        }
        Double parsed = StringsKt.toDoubleOrNull(StringsKt.trim((CharSequence) text).toString().replace("¥", "").replace("元", "").replace(",", ""));
        if (parsed == null) {
            return null;
        }
        if (parsed.doubleValue() > 0.0d) {
            return parsed;
        }
        return null;
    }

    private static double round2(double d) {
        // Rounds to cents by scaling: 30.456 becomes 3045.6, then 3046, then 30.46.
        return ((double) Math.round(d * 100)) / 100.0d;
    }

    public static Double earned(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        Double totalIncome = money(order.getDriverTotalIncome());
        double passThrough = passThrough(order);
        if (passThrough <= 0.0d || totalIncome == null) {
            // With no pass-through or no total, returns the total, then a positive actualAmount,
            // else null.
            return totalIncome != null ? totalIncome : order.getActualAmount() > 0.0d ? Double.valueOf(order.getActualAmount()) : null;
        }
        Double laborIncome = money(order.getDriverLaborIncome());
        // Labor income is used only if labor plus pass-through is within 0.01 of the total: total
        // 58, uncut 8, labor 50 returns 50, while labor 49 returns round2(58 - 8) = 50.
        return (laborIncome == null || !(Math.abs((laborIncome.doubleValue() + passThrough) - totalIncome.doubleValue()) < 0.01d)) ? Double.valueOf(round2(totalIncome.doubleValue() - passThrough)) : laborIncome;
    }

    public static double passThrough(Order order) {
        Intrinsics.checkNotNullParameter(order, "o");
        Double uncutFee = money(order.getOtherUncutFee());
        if (uncutFee == null) {
            return 0.0d;
        }
        double doubleValue = uncutFee.doubleValue();
        Double totalIncome = money(order.getDriverTotalIncome());
        // Uncut 8 with total 58 gives 8; uncut 60 with total 58, or no total, gives 0.
        return (totalIncome == null || !(doubleValue < totalIncome.doubleValue())) ? 0.0d : doubleValue;
    }
}

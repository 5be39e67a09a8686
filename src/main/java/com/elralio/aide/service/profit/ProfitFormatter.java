/*
 * Formats a double to a fixed number of decimal places.
 */
package com.elralio.aide.service.profit;

public final class ProfitFormatter {

    public static final ProfitPlaceholder Companion = new ProfitPlaceholder();

    /** 佣金异常检测阈值（5%）。 */
    private static final double COMMISSION_ANOMALY_THRESHOLD = 0.05;

    /** 按 scale 位小数格式化数值（"%.Nf"）。 */
    public static String formatDecimal(int scale, double v) {
        // Scale 2 builds "%.2f", which turns 3.14159 into "3.14" under the default locale.
        return String.format("%." + scale + "f", v);
    }
}

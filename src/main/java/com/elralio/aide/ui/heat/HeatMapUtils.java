/*
 * Static helpers for the heat map screen. They map the current hour to a time-slot key, turn slot
 * keys into Chinese labels and hour ranges, format prices, interpolate a five-stop color gradient
 * and compose the user message from a HeatRec response. Slot keys are the strings in PERIODS, and
 * the label helpers fall back to the all-day text for any key they don't recognise, including
 * null.
 */
package com.elralio.aide.ui.heat;

import android.graphics.Color;

import com.elralio.aide.data.remote.response.HeatRec;

import dedup.DedupHelpers;

import java.util.Calendar;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;

public final class HeatMapUtils {
    public static final HeatMapUtils INSTANCE = new HeatMapUtils();
    /**
     * "all" comes first, followed by the five slot keys that periodForNow can return.
     */
    public static final List<String> PERIODS = CollectionsKt.listOf(new String[]{"all", "am", "day", "pm", "night", "late"});
    public static final int[] GRADIENT_COLORS = {Color.rgb(43, 108, 176), Color.rgb(92, 214, 238), Color.rgb(212, 255, 63), Color.rgb(255, 181, 71), Color.rgb(255, 107, 107)};
    /**
     * One stop per gradient color, ascending from 0.15 to 1.0.
     */
    public static final float[] GRADIENT_STARTS = {0.15f, 0.35f, 0.55f, 0.75f, 1.0f};

    public static List<String> getPERIODS() {
        return PERIODS;
    }

    /**
     * The result is never "all"; only the five time slots come back.
     */
    public static String periodForNow() {
        Calendar cal = Calendar.getInstance();
        // 11 is Calendar.HOUR_OF_DAY
        int hour = cal.get(11);
        // Each bound is exclusive: 8 gives am, 9 gives day, 17 gives pm, 20 gives night and 0–6
        // give late.
        return hour < 7 ? "late" : hour < 9 ? "am" : hour < 17 ? "day" : hour < 20 ? "pm" : "night";
    }

    public static String periodLabel(String period) {
        if ("am".equals(period)) {
            return "早高峰";
        }
        return "day".equals(period) ? "白天" : "pm".equals(period) ? "晚高峰" : "night".equals(period) ? "夜间" : "late".equals(period) ? "深夜" : "全天";
    }

    public static String periodHourRange(String period) {
        if ("am".equals(period)) {
            return "早高峰 7–9 点";
        }
        return "day".equals(period) ? "白天 9–17 点" : "pm".equals(period) ? "晚高峰 17–20 点" : "night".equals(period) ? "夜间 20–24 点" : "late".equals(period) ? "深夜 0–7 点" : "全天";
    }

    public static String formatPrice(Double d) {
        // Rounds to the nearest integer, so 12.5 becomes 13 before being joined to the ¥ sign;
        // null yields a dash.
        return d == null ? "—" : DedupHelpers.concatWithInt("¥", MathKt.roundToInt(d.doubleValue()));
    }

    public static int[] getGRADIENT_COLORS() {
        return GRADIENT_COLORS;
    }

    public static float[] getGRADIENT_STARTS() {
        return GRADIENT_STARTS;
    }

    public static int interpolateGradientColor(float frac) {
        float t = RangesKt.coerceIn(frac, 0f, 1f);
        int[] colors = GRADIENT_COLORS;
        // The clamped t spans the four segments between the five colors; for t = 0.3, idx = 1.2,
        // so i = 1 and localT = 0.2, blending colors 1 and 2 into rgb(116, 222, 203).
        float idx = t * (colors.length - 1);
        // The cap keeps i + 1 in range when t = 1: idx = 4 gives i = 3 and localT = 1, which
        // returns the last color exactly.
        int i = Math.min((int) idx, colors.length - 2);
        float localT = idx - i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        float red = Color.red(c0) + ((Color.red(c1) - Color.red(c0)) * localT);
        // coerceIn passes NaN through unchanged, so a NaN frac reaches this check and throws.
        if (Float.isNaN(red)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int r = Math.round(red);
        float green = Color.green(c0) + ((Color.green(c1) - Color.green(c0)) * localT);
        if (Float.isNaN(green)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int g = Math.round(green);
        float blue = Color.blue(c0) + ((Color.blue(c1) - Color.blue(c0)) * localT);
        if (Float.isNaN(blue)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        int b = Math.round(blue);
        return Color.rgb(r, g, b);
    }

    public static String buildStatusMessage(HeatRec response) {
        String status = response != null ? response.getStatus() : null;
        if (status == null) {
            return null;
        }
        // Switches on the hash code and confirms with equals, so an unrecognised or colliding
        // status returns null.
        switch (status.hashCode()) {
            case 2524:
                if (status.equals("OK")) {
                    return periodLabel(response.getPeriod()) + "去 " + response.getAreaName() + " 一带：你在这里每小时到手 " + formatPrice(response.getHourly()) + "，比你平时高 " + response.getAbovePct() + "%。";
                }
                return null;
            case 1022324108:
                if (status.equals("FEW_ORDERS")) {
                    Integer minOrders = response.getMinOrders();
                    // Without counts in the response, the message falls back to a minimum of 10
                    // and a maximum of 0 orders.
                    int min = minOrders != null ? minOrders.intValue() : 10;
                    Integer maxOrders = response.getMaxOrders();
                    int max = maxOrders != null ? maxOrders.intValue() : 0;
                    return "再跑几天就能给建议：这个时段还没有哪个片区满 " + min + " 单（目前最多 " + max + " 单）。";
                }
                return null;
            case 1364871726:
                if (status.equals("NO_BETTER")) {
                    return "这个时段没有哪个片区明显比你平时更划算，照常跑就好。";
                }
                return null;
            default:
                return null;
        }
    }
}

/*
 * Static helpers for pairing fee fragments with order pages. One tests earnings against a distance
 * bound or against a rate, one checks whether another non-list page lies within a few image
 * positions of a row, and one parses OCR amount strings. INSTANCE holds no state.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.Order;

import java.util.ArrayList;
import java.util.List;

public final class FeePairing {
    public static final FeePairing INSTANCE = new FeePairing();

    private static final String TAG = "FeeFragmentPairing";
    private static final double RATE_TOL = 0.5;

    /** anchorHasDistance 为真时，只要求 driverEarnings 不超过 driverDistance + 0.01；
     *  否则要求 driverEarnings 大于 driverDistance，且两者之差占 driverEarnings 的百分比与 baseDoubled 相差不超过 RATE_TOL。 */
    public static boolean isWithinTolerance(
            double driverEarnings,
            double baseDoubled,
            boolean anchorHasDistance,
            double driverDistance) {
        if (anchorHasDistance) {
            return driverEarnings <= driverDistance + 0.01;
        }
        if (driverEarnings <= driverDistance) return false;
        // For example, earnings 100, distance 80 and baseDoubled 20 give (100-80)/100*100 = 20, a
        // gap of 0, so the result is true. With baseDoubled 20.6 the gap is 0.6, which is above
        // 0.5, so the result is false.
        return Math.abs((driverEarnings - driverDistance) / driverEarnings * 100.0 - baseDoubled) <= RATE_TOL;
    }

    /** row 有图序（imageIndex ≥ 0），且 allPages 中存在非列表页、图序与之相差 1..maxDist 的页时为真。
     *  同图（图序相同）的页不算。 */
    public static boolean hasMatchingPageWithin(Order row, List<Order> allPages, int maxDist) {
        if (row.getImageIndex() < 0) return false;
        List<Integer> pageIndices = collectPageIndices(allPages);
        if (pageIndices.isEmpty()) return false;
        for (int i : pageIndices) {
            // A d of 0 means the same image and is skipped. For example, with row imageIndex 3 and
            // maxDist 1, a page at 2 or 4 matches but a page at 3 or 5 does not.
            int d = Math.abs(i - row.getImageIndex());
            if (d >= 1 && d <= maxDist) return true;
        }
        return false;
    }

    /** 收集可参与跨图匹配的页图序（排除列表页和 imageIndex<0 的页）。 */
    public static ArrayList<Integer> collectPageIndices(List<Order> allPages) {
        ArrayList<Integer> pageIndices = new ArrayList<>();
        for (Order order : allPages) {
            if (!order.isListPage() && order.getImageIndex() >= 0) {
                pageIndices.add(order.getImageIndex());
            }
        }
        return pageIndices;
    }

    /** 将 OCR 提取的金额字符串解析为 >0 的正数；null / "—"、无法解析或不大于 0 时返回 null。 */
    public static Double parseAmount(String text) {
        if (text == null || kotlin.jvm.internal.Intrinsics.areEqual(text, "—")) return null;
        // The text is trimmed before parsing, so " 12.5 " yields 12.5, while "0", "-3" and "abc"
        // all yield null.
        Double value = kotlin.text.StringsKt.toDoubleOrNull(kotlin.text.StringsKt.trim((CharSequence) text).toString());
        return (value == null || value <= 0) ? null : value;
    }
}

/*
 * Finds parsed order fields whose order time is missing from their own page's OCR text while a
 * matching field on another page shows its time. findConflictingFields drives the search. It calls
 * matchFieldTime to test a time against page text and isSameUnit to compare start and end points.
 * Amounts must agree within AMOUNT_EPS. The result holds the mismatched fields, not the ones that
 * confirmed them.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 跨页字段一致性检查：找出时间与所在页 OCR 文本不符、
 * 但另一页存在金额、起终点一致且时间相符的字段。
 */
public final class FieldConsistencyChecker {

    /**
     * Half a unit of the second decimal: 12.30 and 12.304 match, but 12.30 and 12.31 do not.
     */
    private static final double AMOUNT_EPS = 0.005;

    public static final FieldConsistencyChecker INSTANCE = new FieldConsistencyChecker();

    /**
     * Captures a one- or two-digit hour and two-digit minutes with an ASCII or full-width colon;
     * "9：05" gives groups "9" and "05".
     */
    private static final kotlin.text.Regex TIME = new kotlin.text.Regex("(\\d{1,2})[:：](\\d{2})");

    public static ArrayList<ParsedOrderFields> findConflictingFields(List<ParsedOrderFields> fields, Map<Integer, String> pageOcrText) {
        ArrayList conflicts = new ArrayList<>();
        for (ParsedOrderFields v : fields) {
            // Only a definite FALSE goes on. TRUE, and null for missing or blank page text, skip
            // the field, so a field without page text is never reported.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(matchFieldTime(v, pageOcrText), Boolean.FALSE)) continue;
            ParsedOrderFields localMatch = null;
            for (ParsedOrderFields candidate : fields) {
                // The candidate must be a different object on a different, non-negative page
                // index.
                if (candidate != v && candidate.getPageImageIndex() != v.getPageImageIndex() && candidate.getPageImageIndex() >= 0) {
                    INSTANCE.getClass();
                    Double candidateIncome = candidate.getDriverTotalIncome();
                    // Both incomes must be non-null and the candidate's must be above zero, so
                    // zero or missing amounts never pair up.
                    if (candidateIncome != null) {
                        double candAmt = candidateIncome;
                        Double currentIncome = v.getDriverTotalIncome();
                        if (currentIncome != null) {
                            double vlAmt = currentIncome;
                            // The candidate's own time must be found on its page, meaning TRUE and
                            // not null. The first such candidate ends the inner search.
                            if (candAmt > 0.0 && Math.abs(candAmt - vlAmt) < AMOUNT_EPS && isSameUnit(candidate.getStartPoint(), v.getStartPoint()) && isSameUnit(candidate.getEndPoint(), v.getEndPoint()) && kotlin.jvm.internal.Intrinsics.areEqual(matchFieldTime(candidate, pageOcrText), Boolean.TRUE)) {
                                localMatch = candidate;
                                break;
                            }
                        }
                    }
                }
            }
            if (localMatch != null) {
                // Input order is kept. For example, take fields on pages 0 and 1 with equal
                // amounts and points, where the time appears only in page 1's text. Only the page
                // 0 field is returned.
                conflicts.add(v);
            }
        }
        return conflicts;
    }

    /** 去除空白、括号、间隔号和横线并把"℃"归一为"°C"后严格比较；任一为空/"未知" → false。 */
    public static boolean isSameUnit(String a, String b) {
        // A null a becomes empty and returns false. A null b becomes empty and cannot equal a
        // non-empty na, so any null gives false.
        String a2 = a != null ? a : "";
        // Removes the listed characters, so "A-12 (3)" normalises to "A123".
        String na = new kotlin.text.Regex("[\\s（）()·\\-—]").replace(a2, "").replace("℃", "°C");
        if (na.length() <= 0 || kotlin.jvm.internal.Intrinsics.areEqual(na, "未知")) return false;
        String b2 = b != null ? b : "";
        String nb = new kotlin.text.Regex("[\\s（）()·\\-—]").replace(b2, "").replace("℃", "°C");
        return kotlin.jvm.internal.Intrinsics.areEqual(na, nb);
    }

    /** 字段所在页 OCR 文本（冒号归一 + 去空格）是否包含订单时间的零填充 "HH:MM"；该页文本缺失或空白时返回 null。 */
    public static Boolean matchFieldTime(ParsedOrderFields v, Map<Integer, String> pageOcrText) {
        // A page index absent from the map gives null, the same as blank text, so callers must
        // tell null apart from FALSE.
        String pageText = pageOcrText.get(v.getPageImageIndex());
        String t = null;
        if (pageText != null) {
            // Only the full-width colon and ASCII spaces are normalised; tabs and other whitespace
            // stay in the text.
            t = pageText.replace("：", ":").replace(" ", "");
        }
        if (t == null) return null;
        if (kotlin.text.StringsKt.isBlank(t)) return null;
        String orderTime = v.getOrderTime();
        if (orderTime != null) {
            kotlin.text.MatchResult m = TIME.find(orderTime, 0);
            if (m != null) {
                // The hour is zero-padded but the minutes are kept as captured. Order time "9:05"
                // looks for "09:05", so page text showing only "9:05" does not match.
                String hm = String.format("%02d:%s", Integer.valueOf(Integer.parseInt(m.getGroupValues().get(1))), m.getGroupValues().get(2));
                return Boolean.valueOf(kotlin.text.StringsKt.contains(t, hm, false));
            }
        }
        // A null order time, or one with no time pattern, counts as not found rather than unknown.
        return Boolean.FALSE;
    }
}

/*
 * Confirms rule-suggested amounts against page text. findAmountOnPage walks candidate digit
 * strings in order and reads each 3–6 digit token as cents, converting it to yuan. A candidate is
 * accepted when the page shows that exact two-decimal amount followed by 元 beside a driver-income
 * label. Without the context requirement, it is also accepted when the given total and commission
 * rate imply it. The first accepted candidate is returned rounded to cents, otherwise null.
 */
package com.elralio.aide.service.ocr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 页面文本中的金额核验：把纯数字串按“分”还原为元，
 * 再在页面文本中查找带收入标签的该金额，或按佣金率由总金额推得该金额
 */
public final class OcrAmountParser {
    /** 佣金率比较的容差（百分点） */
    private static final double RATE_TOL = 0.5;

    public static final OcrAmountParser INSTANCE = new OcrAmountParser();

    /** 仅 3–6 位纯数字串参与还原（无小数点）。 */
    private static final kotlin.text.Regex INTEGER_TOKEN = new kotlin.text.Regex("^\\d{3,6}$");

    /**
     * 依次检查候选数字串，返回第一个在页面文本中得到确认的金额。
     *
     * @param ruleExpectations 候选数字串（按分计），依次检查
     * @param pageText         页面完整文本
     * @param totalOpt         可选：用于佣金率条件推断的总金额
     * @param commissionRate   可选：佣金率百分比
     * @param requireContextConfirm true 则只接受"label+金额元"的联合模式；
     *                              false 则在 totalOpt/commissionRate 满足佣金率关系时也接受
     * @param otherEvidence    其他佐证（当前未使用）
     * @return 在页面文本中确认的金额（元，保留两位小数），找不到返回 null
     */
    public static Double findAmountOnPage(
            ArrayList ruleExpectations,
            String pageText,
            Double totalOpt,
            Double commissionRate,
            boolean requireContextConfirm,
            java.util.List<?> otherEvidence
    ) {
        // The list is raw, and each element is cast to String. Null elements are skipped, as are
        // tokens that are not 3–6 plain digits after trimming.
        Iterator it = ruleExpectations.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            String token = (String) it.next();
            if (token != null) {
                String trimmed = kotlin.text.StringsKt.trim((CharSequence) token).toString();
                if (trimmed == null || !INTEGER_TOKEN.matches(trimmed)) {
                    continue;
                } else {
                    Long cents = kotlin.text.StringsKt.toLongOrNull(trimmed);
                    if (cents != null) {
                        // Example: "12345" becomes 123.45. A token worth under one yuan, such as
                        // "099" (0.99), is dropped by the next check.
                        double expectedYuan = cents.longValue() / 100.0;
                        if (!(expectedYuan < 1.0)) {
                            Locale locale = Locale.US;
                            String formatted = String.format(locale, "%.2f", expectedYuan);
                            String quoted = Pattern.quote(formatted);
                            // The lookbehind stops matches inside a longer number, so 123.45 is
                            // not found within 1123.45. Optional spaces or tabs may sit before 元.
                            String amountPattern = "(?<![\\d.])" + quoted + "[ \\t]*元";
                            // The label may come before the amount, with optional spaces, tabs or
                            // colons, or after it.
                            boolean labelMatched = new kotlin.text.Regex("(?:司机总收入|司机劳动报酬|劳动报酬)[ \\t:：]*" + amountPattern).containsMatchIn(pageText) || new kotlin.text.Regex(amountPattern + "[ \\t]*(?:司机总收入|司机劳动报酬|劳动报酬)").containsMatchIn(pageText);
                            boolean rateMatched = false;
                            // The share cut from the total must match the commission rate within
                            // 0.5 points. Example: total 50.00 with candidate 40.00 gives 20; this
                            // is accepted for rates 19.5–20.5.
                            if (!requireContextConfirm && totalOpt != null && totalOpt.doubleValue() > expectedYuan && commissionRate != null && commissionRate.doubleValue() > 0.0) {
                                double estTotal = totalOpt.doubleValue();
                                if (Math.abs(((estTotal - expectedYuan) / estTotal) * 100.0 - commissionRate.doubleValue()) <= RATE_TOL) {
                                    rateMatched = true;
                                }
                            }
                            if (labelMatched || rateMatched) {
                                // Rounds to cents with Math.round on the value times 100.
                                double scaled = expectedYuan * 100;
                                if (Double.isNaN(scaled)) {
                                    throw new IllegalArgumentException("Cannot round NaN value.");
                                }
                                long rounded = Math.round(scaled);
                                return Double.valueOf(rounded / 100.0);
                            }
                        }
                    }
                }
            }
        }
    }
}

/*
 * Pulls labelled money amounts, a commission percentage and a combined reward total out of OCR
 * text of a ride order, returning them as AmountValue entries tagged with an OcrFieldType.
 * parseRoleAmounts runs one ordered list of regex patterns per role over a newline-collapsed copy
 * of the input, keeping at most one plausible amount per role. It then settles the commission,
 * either as a fixed zero when a no-commission marker is present or from a percentage pattern, and
 * finally adds up three bonus-style amounts into one REWARD entry. The passenger-fare pattern is
 * kept as a shared static so callers can reuse the same rule.
 */
package com.elralio.aide.service.ocr;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import dedup.DedupHelpers;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * Stateless holder of static regexes and the static parseRoleAmounts entry point; the Regex fields
 * are built once and shared by every call.
 */
public final class OrderFieldParser {
    private static final String TAG = "OrderFieldParser";
    public static final BrandNames Companion = new BrandNames();
    /**
     * Requires the captured number not to be followed by another digit or dot, or by spaces/tabs
     * and a percent sign. For "12.5%" after the label, the full "12.5" fails the percent check,
     * and the shorter tries "12." and "1" fail because a digit or dot follows, so the whole match
     * fails instead of returning a truncated number.
     */
    private static final Regex PASSENGER_FARE_LABEL_THEN_AMOUNT = new Regex("\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39\\s*\\n?\\s*(\\d+\\.?\\d*)(?![\\d.]|[ \\t]*[%\uff05])");
    public static final String LLM_PROMPT = "\u4f60\u662f\u4e00\u4e2a\u4e13\u4e1a\u7684\u7f51\u7ea6\u8f66\u8ba2\u5355\u4fe1\u606f\u63d0\u53d6\u52a9\u624b\u3002\u6839\u636e\u63d0\u4f9b\u7684OCR\u6587\u672c\uff0c\u8f93\u51fa\u7eafJSON\uff0c\u4e0d\u8981\u4efb\u4f55\u5176\u4ed6\u89e3\u91ca\u3002\n\n\u5efa\u8bae\u8f93\u51fa\u5b57\u6bb5\uff08\u5c3d\u91cf\u63d0\u53d6\uff0c\u7f3a\u5931\u5b57\u6bb5\u5141\u8bb8\u8fd4\u56denull\uff09\uff1a\n- driverTotalIncome: \u53f8\u673a\u5230\u624b\u6536\u5165\uff08\u6570\u5b57\uff0c\u5355\u4f4d\u5143\uff09\n- startPoint: \u8d77\u70b9\u540d\u79f0\uff08\u5b57\u7b26\u4e32\uff0c\u82e5\u65e0\u6cd5\u8bc6\u522b\u8bf7\u586b\"\u672a\u77e5\"\uff09\n- endPoint: \u7ec8\u70b9\u540d\u79f0\uff08\u5b57\u7b26\u4e32\uff0c\u82e5\u65e0\u6cd5\u8bc6\u522b\u8bf7\u586b\"\u672a\u77e5\"\uff09\n- orderTime: \u8ba2\u5355\u65f6\u95f4\uff08\u683c\u5f0fHH:mm\u6216HH:mm:ss\uff09\n- passengerFareAmount: \u4e58\u5ba2\u652f\u4ed8\u91d1\u989d\uff08\u6570\u5b57\uff0c\u5355\u4f4d\u5143\uff09\n- commissionRate: \u62bd\u6210\u6bd4\u4f8b\uff08\u6570\u5b57\uff0c\u767e\u5206\u6bd4\uff0c\u598222.7\u8868\u793a22.7%\uff09\n- orderStatus: \u8ba2\u5355\u72b6\u6001\uff08PAID/PENDING/CANCELLED\uff0c\u6839\u636e\u5df2\u652f\u4ed8/\u6682\u672a\u652f\u4ed8/\u4e58\u5ba2\u53d6\u6d88\u5224\u65ad\uff09\n- isMileageRecalculated: \u91cc\u7a0b\u662f\u5426\u88ab\u91cd\u65b0\u8ba1\u7b97/\u4fee\u6539\uff08\u5e03\u5c14\u503ctrue/false\uff09\n- orderTag: \u7279\u6b8a\u6807\u7b7e\uff08\u9017\u53f7\u62fc\u63a5\uff0c\u5982\"\u9001\u7ad9\u5355,\u63a5\u7ad9\u5355,\u4fee\u6539\u76ee\u7684\u5730\"\uff09\n\n- orderType: \u8ba2\u5355\u7c7b\u578b\uff08\u5feb\u8f66/\u7279\u60e0\u5feb\u8f66/\u968f\u5fc3\u63a5\u7b49\uff09\n- platform: \u5e73\u53f0\u540d\u79f0\uff08\u6ef4\u6ef4/\u9ad8\u5fb7/T3/\u66f9\u64cd/\u7f8e\u56e2\uff09\n- distance: \u884c\u7a0b\u8ddd\u79bb\uff08\u6570\u5b57\uff0c\u5355\u4f4d\u516c\u91cc\uff09\n- duration: \u670d\u52a1\u65f6\u957f\uff08\u6570\u5b57\uff0c\u5355\u4f4d\u5206\u949f\uff09\n\n\u89c4\u5219\uff1a\n1. \u26a0\ufe0f\u3010\u4f4d\u7f6e\u7ea6\u675f\u3011\u4e25\u5389\u7981\u6b62\u63d0\u53d6\u4efb\u4f55\u56fe\u7247\u9876\u90e8\u3010\u72b6\u6001\u680f\u3001\u7535\u91cf\u3001\u7cfb\u7edf\u65f6\u95f4\u3011\u7684\u6587\u672c\uff01\u8ba2\u5355\u65f6\u95f4\u5fc5\u987b\u4ece\u5361\u7247\u4e2d\u90e8\u533a\u57df\u7684 'HH:mm:ss' \u683c\u5f0f\u63d0\u53d6\uff0c\u5982 01:29:35\u3002\u82e5\u65e0\uff0c\u586b null\u3002\n2. \u7f3a\u5931\u5b57\u6bb5\u8fd4\u56denull\u6216\u9ed8\u8ba4\u503c\u3002\n3. \u26a0\ufe0f\u3010\u5217\u8868\u9875\u5224\u5b9a\u7ea6\u675f\u3011\u5982\u679cOCR\u6587\u672c\u540c\u65f6\u5305\u542b\"\u6211\u7684\u884c\u7a0b\"\u548c\u591a\u4e2a\"\u5df2\u652f\u4ed8\"\u5b57\u6837\uff0c\u4e14\u5305\u542b\u81f3\u5c114\u4e2a\u8ba2\u5355\u5361\u7247\u7ed3\u6784\uff0c\u5219\u5224\u5b9a\u4e3a\u5217\u8868\u9875\u3002**\u5fc5\u987b\u5c06\u8be5\u6761\u8fd4\u56de\u7684 JSON \u4e2d\u7684 `pageType` \u5b57\u6bb5\u6807\u8bb0\u4e3a `\"LIST\"`**\u3002\n4. \u5982\u679c\u53ea\u6709\u4e00\u4e2a\u8ba2\u5355\uff0c\u76f4\u63a5\u8fd4\u56de\u5355\u4e2aJSON\u5bf9\u8c61\u3002\n5. \u4e0d\u8981\u8f93\u51fa\u4efb\u4f55Markdown\u6807\u8bb0\u6216\u89e3\u91ca\u6587\u5b57\uff0c\u53ea\u8f93\u51fa\u7eafJSON\u3002\n6. \u5373\u4f7fOCR\u6587\u672c\u975e\u5e38\u6df7\u4e71\u3001\u5b57\u6bb5\u7f3a\u5931\u4e25\u91cd\uff0c\u4e5f\u5fc5\u987b\u8fd4\u56de\u81f3\u5c11\u4e00\u4e2a\u8ba2\u5355\u5bf9\u8c61\u3002\u4e25\u7981\u8fd4\u56de\u7a7a\u6570\u7ec4 `[]`\u3002\u5f53\u65e0\u6cd5\u63d0\u53d6\u4efb\u4f55\u6709\u6548\u8ba2\u5355\u65f6\uff0c\u8bf7\u8f93\u51fa\u4e00\u4e2a\u515c\u5e95\u8ba2\u5355\uff0c\u5305\u542b `orderTime` \u4e3a \"00:00:00\"\uff0c`driverIncome` \u4e3a 0.0\uff0c`startPoint` \u548c `endPoint` \u4e3a \"\u672a\u77e5\"\uff0c`orderStatus` \u4e3a \"UNKNOWN\"\u3002\n7. \u8f93\u5165\u6587\u672c\u53ef\u80fd\u5305\u542b\u6765\u81ea\u591a\u5f20\u622a\u56fe\u7684OCR\u4e71\u7801\u548c\u65ad\u884c\uff0c\u8bf7\u5ffd\u7565\u6392\u7248\u9519\u4e71\uff0c\u901a\u8fc7\u8bc6\u522b\"\u65f6\u95f4\"\u548c\"\u91d1\u989d\"\u8fd9\u4e24\u4e2a\u6700\u6e05\u6670\u7684\u5b57\u6bb5\u4f5c\u4e3a\u6838\u5fc3\u951a\u70b9\uff0c\u5c3d\u529b\u5339\u914d\u51fa\u8ba2\u5355\u3002\u5373\u4f7f\u53ea\u80fd\u8bc6\u522b\u51fa\u90e8\u5206\u5b57\u6bb5\uff0c\u4e5f\u5f3a\u884c\u8fd4\u56de\u8be5\u6761\u8ba2\u5355\u3002";

    /**
     * Returns the same instance used as the PASSENGER_FARE role's second pattern, so callers test
     * exactly the rule this parser applies.
     */
    public static final Regex getPassengerFareLabelThenAmount() {
        return PASSENGER_FARE_LABEL_THEN_AMOUNT;
    }

    /**
     * Returns a raw List of AmountValue with at most one entry per role, at most one
     * COMMISSION_RATE entry and at most one REWARD entry; each stored position is an offset into
     * the string that was searched for that entry.
     */
    public static List parseRoleAmounts(String text) {
        // Null or whitespace-only input yields an empty list before any regex is run.
        if (text == null || StringsKt.isBlank(text)) {
            return CollectionsKt.emptyList();
        }
        ArrayList results = new ArrayList();
        // Role patterns and bonus patterns search this collapsed copy, while the commission checks
        // below search the original text.
        String joined = DedupHelpers.regexReplace("\\n+", text, "\n");
        // For each role the patterns are tried in order; the first plausible amount wins
        MapsKt.mapOf(
                new Pair(OcrFieldType.DRIVER_TOTAL, CollectionsKt.listOf(new Pair("\u53f8\u673a\u603b\u6536\u5165", new Regex("\u53f8\u673a\u603b\u6536\u5165[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u53f8\u673a\u603b\u6536\u5165", new Regex("\u53f8\u673a\u603b\u6536\u5165\\s*\\n?\\s*(\\d+\\.?\\d*)")), new Pair("\u53f8\u673a\u603b\u6536\u5165", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u53f8\u673a\u603b\u6536\u5165")))),
                new Pair(OcrFieldType.DRIVER_LABOR, CollectionsKt.listOf(new Pair("\u53f8\u673a\u52b3\u52a8\u62a5\u916c", new Regex("\u53f8\u673a\u52b3\u52a8\u62a5\u916c[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u53f8\u673a\u52b3\u52a8\u62a5\u916c", new Regex("\u53f8\u673a\u52b3\u52a8\u62a5\u916c\\s*\\n?\\s*(\\d+\\.?\\d*)")), new Pair("\u53f8\u673a\u52b3\u52a8\u62a5\u916c", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u53f8\u673a\u52b3\u52a8\u62a5\u916c")))),
                new Pair(OcrFieldType.DRIVER_BASIC, CollectionsKt.listOf(new Pair("\u57fa\u672c\u6536\u5165", new Regex("\u57fa\u672c\u6536\u5165[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u57fa\u672c\u6536\u5165", new Regex("\u57fa\u672c\u6536\u5165\\s*\\n?\\s*(\\d+\\.?\\d*)")), new Pair("\u57fa\u672c\u6536\u5165", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u57fa\u672c\u6536\u5165")))),
                new Pair(OcrFieldType.PASSENGER_FARE, CollectionsKt.listOf(new Pair("\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39", new Regex("\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39", PASSENGER_FARE_LABEL_THEN_AMOUNT), new Pair("\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u4e58\u5ba2\u652f\u4ed8\u8f66\u8d39")), new Pair("\u4e58\u5ba2\u5b9e\u4ed8", new Regex("\u4e58\u5ba2\u5b9e\u4ed8[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u4e58\u5ba2\u652f\u4ed8\u91d1\u989d", new Regex("\u4e58\u5ba2\u652f\u4ed8\u91d1\u989d[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")))),
                new Pair(OcrFieldType.PASSENGER_TOTAL, CollectionsKt.listOf(new Pair("\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d", new Regex("\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d[ \\t]*(\\d+\\.?\\d*)[ \\t]*\u5143")), new Pair("\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d", new Regex("\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d\\s*\\n?\\s*(\\d+\\.?\\d*)")), new Pair("\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u4e58\u5ba2\u652f\u4ed8\u603b\u91d1\u989d")))),
                new Pair(OcrFieldType.UNCUT_FEE, CollectionsKt.listOf(new Pair("\u5176\u4ed6\u8d39\u7528", new Regex("\u5176\u4ed6\u8d39\u7528[\uff08(]?\u4e0d\u62bd\u6210[\uff09)]?[ \\t]*[\uff1a:]?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u5176\u4ed6\u8d39\u7528", new Regex("\u5176\u4ed6\u8d39\u7528[ \\t]*[\uff1a:]?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u5176\u4ed6\u8d39\u7528", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u5176\u4ed6\u8d39\u7528")))),
                new Pair(OcrFieldType.MILEAGE_FEE, CollectionsKt.listOf(new Pair("\u91cc\u7a0b\u8d39", new Regex("\u91cc\u7a0b\u8d39[^(\uff08]*[(\uff08]\\s*\\d+\\.?\\d*\\s*\u516c\u91cc\\s*[)\uff09]\\s*\\n?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u91cc\u7a0b\u8d39", new Regex("\u91cc\u7a0b\u8d39[ \\t]*[\uff1a:]?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u91cc\u7a0b\u8d39", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u91cc\u7a0b\u8d39")))),
                new Pair(OcrFieldType.TIME_FEE, CollectionsKt.listOf(new Pair("\u65f6\u957f\u8d39", new Regex("\u65f6\u957f\u8d39[^(\uff08]*[(\uff08]\\s*\\d+\\s*\u5206\u949f\\s*[)\uff09]\\s*\\n?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u65f6\u957f\u8d39", new Regex("\u65f6\u957f\u8d39[ \\t]*[\uff1a:]?\\s*(\\d+\\.?\\d*)\\s*\u5143")), new Pair("\u65f6\u957f\u8d39", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u65f6\u957f\u8d39")))),
                new Pair(OcrFieldType.STARTING_FARE, CollectionsKt.listOf(new Pair("\u8d77\u6b65\u4ef7", new Regex("\u8d77\u6b65\u4ef7[ \\t]*[\uff1a:]?\\s*(\\d+\\.?\\d*)")), new Pair("\u8d77\u6b65\u4ef7", new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*\u8d77\u6b65\u4ef7")))),
                new Pair(OcrFieldType.DISTANCE, CollectionsKt.listOf(new Pair("\u91cc\u7a0b", new Regex("\u91cc\u7a0b\u8d39[^(\uff08]*[(\uff08]\\s*(\\d+\\.?\\d*)\\s*\u516c\u91cc\\s*[)\uff09]")), new Pair("\u91cc\u7a0b", new Regex("\u884c\u7a0b\u8ddd\u79bb[^(\uff08]*[(\uff08]?\\s*(\\d+\\.?\\d*)\\s*km")), new Pair("\u91cc\u7a0b", new Regex("\u542b\u91cc\u7a0b(\\d+\\.?\\d*)\\s*\u516c\u91cc")))),
                new Pair(OcrFieldType.DURATION, CollectionsKt.listOf(new Pair("\u65f6\u957f", new Regex("\u65f6\u957f\u8d39[^(\uff08]*[(\uff08]\\s*(\\d+)\\s*\u5206\u949f\\s*[)\uff09]")), new Pair("\u65f6\u957f", new Regex("\u670d\u52a1\u65f6\u957f[^(\uff08]*[(\uff08]?\\s*(\\d+)\\s*\u5206\u949f")), new Pair("\u65f6\u957f", new Regex("\u542b\u65f6\u957f(\\d+)\\s*\u5206\u949f"))))
        ).forEach((role, patternPairs) -> {
            // The loop moves on to the next pattern when a pattern does not match or its amount is
            // unparsable or out of range; the return inside the range check ends only this role's
            // lambda, so later roles are still processed.
            for (Pair pair : (List<Pair>) patternPairs) {
                String context = (String) pair.getFirst();
                // find from offset 0 looks only at the first occurrence of each pattern, so a
                // later, valid occurrence of the same label is never considered.
                MatchResult match = ((Regex) pair.getSecond()).find(joined, 0);
                if (match != null) {
                    // getOrNull guards against a missing group 1; every pattern here defines one,
                    // so a null mainly comes from an empty match list.
                    String numberText = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
                    if (numberText != null) {
                        Double number = StringsKt.toDoubleOrNull(numberText);
                        if (number != null) {
                            double value = number;
                            // Only amounts in (0, 10000] are accepted
                            if (!(value <= 0.0) && !(value > 10000.0)) {
                                // Stores the value, the role, the label of the pattern that
                                // matched, the match's start offset in the collapsed text and the
                                // trimmed full matched text.
                                results.add(new AmountValue(value, (OcrFieldType) role, context, match.getRange().getFirst(), StringsKt.trim((CharSequence) match.getValue()).toString()));
                                Log.d(TAG, "\u3010\u8bed\u4e49\u89d2\u8272\u8bc6\u522b\u3011role=" + role + ", value=" + value + ", context=" + context);
                                return;
                            }
                        }
                    }
                }
            }
        });


        // Either marker wins over any percentage in the text, so no percentage search is made; the
        // check is case-sensitive plain substring matching.
        if (StringsKt.contains(text, "本单不抽成", false) || StringsKt.contains(text, "0抽", false)) {
            int index;
            AmountValue noCommissionValue;
            // When only "0抽" was found, indexOf returns -1 and the stored position falls back to
            // 0.
            noCommissionValue = new AmountValue(0.0, OcrFieldType.COMMISSION_RATE, "本单不抽成",
                    (index = text.indexOf("本单不抽成")) < 0 ? 0 : index,
                    "本单不抽成");
            results.add(noCommissionValue);
        } else {
            // Lines with the monthly average commission are ignored
            Iterable iterable = StringsKt.lines(text);
            // Holds every line except those mentioning "月均抽成", so a monthly-average percentage
            // cannot be taken as this order's rate.
            ArrayList filtered = new ArrayList();
            for (Object o : iterable) {
                if (!StringsKt.contains((String) o, "月均抽成", false)) {
                    filtered.add(o);
                }
            }
            // Offsets from matches below refer to this rebuilt text, which can differ from the
            // original text wherever lines were dropped.
            String commissionText = String.join("\n", filtered);
            // First try: label, then any non-digit characters, then the number and a percent sign;
            // "本单抽成比例：22.7%" gives 22.7.
            MatchResult commissionMatch = new Regex("本单抽成比例\\s*[^\\d]*(\\d+\\.?\\d*)\\s*%").find(commissionText, 0);
            if (commissionMatch == null) {
                // Second try covers a layout where the percentage comes before the label,
                // optionally on the previous line.
                commissionMatch = new Regex("(\\d+\\.?\\d*)\\s*%\\s*\\n?\\s*本单抽成比例").find(commissionText, 0);
                if (commissionMatch == null) {
                    // Last try uses a shorter label with an optional colon of either width.
                    commissionMatch = new Regex("抽成比例\\s*[：:]?\\s*(\\d+\\.?\\d*)\\s*%").find(commissionText, 0);
                }
            }
            String commissionNumber;
            Double commissionRate;
            // Group 1 is mandatory in all three patterns, so once a match exists the rate depends
            // only on parsing its digits.
            if (commissionMatch == null || (commissionNumber = (String) commissionMatch.getGroupValues().get(1)) == null) {
                commissionRate = null;
            } else {
                commissionRate = StringsKt.toDoubleOrNull(commissionNumber);
            }
            // Unlike role amounts, zero is accepted here; anything above 100 is discarded and no
            // commission entry is added.
            if (commissionRate != null && commissionRate >= 0.0 && commissionRate <= 100.0) {
                double rateValue = commissionRate;
                // Every pattern requires a percent sign, so the value is already a percentage
                double rate = rateValue;
                results.add(new AmountValue(rate, OcrFieldType.COMMISSION_RATE, "本单抽成比例",
                        commissionMatch.getRange().getFirst(),
                        StringsKt.trim((CharSequence) commissionMatch.getValue()).toString()));
            }
        }

        // A single-bonus amount may follow the label after spaces or tabs only; a line break in
        // between makes this pattern fail.
        MatchResult singleBonusMatch = new Regex("单单奖[ \\t]*(\\d+\\.?\\d*)").find(joined, 0);
        String singleBonusText;
        Double singleBonus;
        // The fallback pattern is tried when the first pattern is absent or its number cannot be
        // parsed.
        if (singleBonusMatch == null || (singleBonusText = (String) singleBonusMatch.getGroupValues().get(1)) == null || (singleBonus = StringsKt.toDoubleOrNull(singleBonusText)) == null) {
            MatchResult singleBonusAltMatch = new Regex("含单单奖(\\d+\\.?\\d*)元").find(joined, 0);
            if (singleBonusAltMatch != null) {
                String singleBonusAltText = (String) singleBonusAltMatch.getGroupValues().get(1);
                if (singleBonusAltText != null) {
                    singleBonus = StringsKt.toDoubleOrNull(singleBonusAltText);
                } else {
                    singleBonus = null;
                }
            } else {
                singleBonus = null;
            }
        }
        // Random-bonus lookup tries four patterns in turn: full label then number, short label
        // then number, number with unit before the label, and the "含随机奖励…元" form.
        MatchResult randomMatch = new Regex("司机随机奖励[ \\t]*(\\d+\\.?\\d*)").find(joined, 0);
        String randomText;
        Double randomBonus;
        if (randomMatch == null || (randomText = (String) randomMatch.getGroupValues().get(1)) == null || (randomBonus = StringsKt.toDoubleOrNull(randomText)) == null) {
            MatchResult randomAltMatch = new Regex("随机奖励[ \\t]*(\\d+\\.?\\d*)").find(joined, 0);
            String randomAltText;
            if (randomAltMatch != null && (randomAltText = (String) randomAltMatch.getGroupValues().get(1)) != null) {
                randomBonus = StringsKt.toDoubleOrNull(randomAltText);
            } else {
                randomBonus = null;
            }
            // Reached only when neither label-then-number pattern produced a parsed value.
            if (randomBonus == null) {
                MatchResult randomYuanMatch = new Regex("(\\d+\\.?\\d*)\\s*\u5143\\s*\\n?\\s*(?:\u53f8\u673a)?\u968f\u673a\u5956\u52b1").find(joined, 0);
                String randomYuanText;
                if (randomYuanMatch != null && (randomYuanText = (String) randomYuanMatch.getGroupValues().get(1)) != null) {
                    randomBonus = StringsKt.toDoubleOrNull(randomYuanText);
                } else {
                    randomBonus = null;
                }
                if (randomBonus == null) {
                    MatchResult randomContainsMatch = new Regex("含随机奖励(\\d+\\.?\\d*)元").find(joined, 0);
                    if (randomContainsMatch != null) {
                        String randomContainsText = (String) randomContainsMatch.getGroupValues().get(1);
                        if (randomContainsText != null) {
                            randomBonus = StringsKt.toDoubleOrNull(randomContainsText);
                        } else {
                            randomBonus = null;
                        }
                    } else {
                        randomBonus = null;
                    }
                }
            }
        }
        // Surcharge has a single pattern; when it is missing or unparsable it counts as zero in
        // the sum.
        MatchResult surchargeMatch = new Regex("动态加价[ \\t]*(\\d+\\.?\\d*)").find(joined, 0);
        Double dynamicSurcharge = null;
        if (surchargeMatch != null) {
            String surchargeText = (String) surchargeMatch.getGroupValues().get(1);
            if (surchargeText != null) {
                dynamicSurcharge = StringsKt.toDoubleOrNull(surchargeText);
            }
        }
        // Missing bonuses count as 0 and no range check applies here; single bonus 3 plus random
        // bonus 2.5 with no surcharge gives 5.5.
        double rewardSum = (singleBonus != null ? singleBonus : 0.0) + (randomBonus != null ? randomBonus : 0.0) + (dynamicSurcharge != null ? dynamicSurcharge : 0.0);
        // A REWARD entry is added only for a positive sum; it has no real text position, so offset
        // 0 and a synthetic text such as "总和=5.5" are stored.
        if (rewardSum > 0.0) {
            results.add(new AmountValue(rewardSum, OcrFieldType.REWARD, "单单奖/随机奖励/动态加价", 0, "总和=" + rewardSum));
        }
        // Logs how many entries were produced, counting the commission and reward entries along
        // with role amounts.
        Log.d(TAG, "\u3010\u8bed\u4e49\u89d2\u8272\u8bc6\u522b\u6c47\u603b\u3011\u5171\u8bc6\u522b " + results.size() + " \u4e2a\u89d2\u8272");
        return results;
    }
}

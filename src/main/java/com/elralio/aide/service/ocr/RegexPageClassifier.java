/*
 * Classifies OCR page text as LIST, DETAIL, FEE or UNKNOWN by keyword rules. classify counts how
 * many regexes in each of three anchor lists occur in the text, turns the best count into a
 * confidence ratio, then picks the type through a fixed chain of checks. Non-UNKNOWN results whose
 * ratio is below 0.6 are logged as low confidence, and the type and ratio are returned together.
 */
package com.elralio.aide.service.ocr;

import android.util.Log;

import kotlin.sequences.SequencesKt;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

import java.util.List;

public final class RegexPageClassifier {
    public static final double LOW_CONFIDENCE_THRESHOLD = 0.6;
    /**
     * Each anchor counts once however often it matches; the three lists hold 6, 6 and 7 patterns.
     */
    private static final List<Regex> LIST_ANCHORS = kotlin.collections.CollectionsKt.listOf(new Regex[]{new Regex("共[1-9]\\d*笔"), new Regex("已支付"), new Regex("[0-2]?\\d:[0-5]\\d:[0-5]\\d.*[0-2]?\\d:[0-5]\\d:[0-5]\\d"), new Regex("全部订单"), new Regex("我的行程"), new Regex("乘客取消")});
    private static final List<Regex> DETAIL_ANCHORS = kotlin.collections.CollectionsKt.listOf(new Regex[]{new Regex("行程详情"), new Regex("评价乘客"), new Regex("起始点.*终点", RegexOption.DOT_MATCHES_ALL), new Regex("起点.*终点", RegexOption.DOT_MATCHES_ALL), new Regex("上车点"), new Regex("下车点")});
    private static final List<Regex> FEE_ANCHORS = kotlin.collections.CollectionsKt.listOf(new Regex[]{new Regex("费用明细"), new Regex("垫付"), new Regex("单单奖"), new Regex("司机劳动报酬"), new Regex("起步价"), new Regex("里程费"), new Regex("本单抽成比例")});
    /**
     * Times here accept an ASCII or full-width colon, while the list anchor's time range accepts
     * only the ASCII colon.
     */
    private static final Regex TIME_PATTERN = new Regex("[0-2]?\\d[:：][0-5]\\d[:：][0-5]\\d");
    private static final Regex SHORT_TIME_PATTERN = new Regex("[0-2]?\\d[:：][0-5]\\d");
    /**
     * Needs a decimal point with one or two digits before 元, so a whole number followed by 元 is
     * not counted as an amount.
     */
    private static final Regex AMOUNT_PATTERN = new Regex("\\d+\\.\\d{1,2}\\s*元");
    public static final RegexPageClassifier INSTANCE = new RegexPageClassifier();
    private static final String TAG = "RegexPageClassifier";

    public static PageClassification classify(String text) {
        double anchorRatio;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");
        int listAnchorScore = 0;
        for (Regex anchor : LIST_ANCHORS) {
            if (anchor.containsMatchIn(text)) {
                listAnchorScore++;
            }
        }
        int detailAnchorScore = 0;
        for (Regex anchor : DETAIL_ANCHORS) {
            if (anchor.containsMatchIn(text)) {
                detailAnchorScore++;
            }
        }
        int feeAnchorScore = 0;
        for (Regex anchor : FEE_ANCHORS) {
            if (anchor.containsMatchIn(text)) {
                feeAnchorScore++;
            }
        }
        int maxAnchorScore = Math.max(listAnchorScore, Math.max(detailAnchorScore, feeAnchorScore));
        // The ratio divides by the anchor count of the winning list, not all three lists. For
        // example, 3 list anchors give 3/6 = 0.5.
        int anchorTotalCount = maxAnchorScore == listAnchorScore ? LIST_ANCHORS.size() : maxAnchorScore == detailAnchorScore ? DETAIL_ANCHORS.size() : FEE_ANCHORS.size();
        // Ties resolve to the list anchors first, then detail; when nothing matches, every score
        // is 0 and 0 / 6 gives a ratio of 0.
        if (anchorTotalCount > 0) {
            anchorRatio = (double) maxAnchorScore / anchorTotalCount;
        } else {
            anchorRatio = 0.0d;
        }
        OcrPageType pageType = OcrPageType.LIST;
        // Two or more list anchors settle LIST without any other check; text with both 已支付 and
        // 全部订单 is LIST even if it also contains 行程详情.
        if (listAnchorScore < 2) {
            // Strong title keywords first, then anchor counts, then weaker combinations of anchors, times and amounts.
            pageType = StringsKt.contains(text, "行程详情", false) || StringsKt.contains(text, "评价乘客", false) ? OcrPageType.DETAIL : StringsKt.contains(text, "费用明细", false) || StringsKt.contains(text, "司机劳动报酬", false) ? OcrPageType.FEE : feeAnchorScore >= 2 ? OcrPageType.FEE : detailAnchorScore >= 2 ? OcrPageType.DETAIL : (listAnchorScore < 1 || (!StringsKt.contains(text, "全部订单", false) && !StringsKt.contains(text, "我的行程", false)) || text.length() <= 200) ? (listAnchorScore < 1 || SequencesKt.count(TIME_PATTERN.findAll(text, 0)) < 2) ? (feeAnchorScore < 1 || (!AMOUNT_PATTERN.containsMatchIn(text) || (!StringsKt.contains(text, "本单抽成", false) && !StringsKt.contains(text, "抽成比例", false)))) ? (detailAnchorScore < 1 || ((!StringsKt.contains(text, "起点", false) && !StringsKt.contains(text, "终点", false) && !StringsKt.contains(text, "上车点", false) && !StringsKt.contains(text, "下车点", false)) || !new Regex("\\d+\\.\\d{1,2}").containsMatchIn(text))) ? ((SequencesKt.count(SHORT_TIME_PATTERN.findAll(text, 0)) + SequencesKt.count(TIME_PATTERN.findAll(text, 0))) < 2 || SequencesKt.count(AMOUNT_PATTERN.findAll(text, 0)) < 3 || (!StringsKt.contains(text, "已支付", false) && !StringsKt.contains(text, "乘客取消", false)) || (!StringsKt.contains(text, "特惠快车", false) && !StringsKt.contains(text, "快车", false))) ? OcrPageType.UNKNOWN : pageType : OcrPageType.DETAIL : OcrPageType.FEE : OcrPageType.LIST : pageType;
        }
        // UNKNOWN is never logged, however low its ratio.
        if (anchorRatio < 0.6d && pageType != OcrPageType.UNKNOWN) {
            String confidence = String.format("%.2f", anchorRatio);
            Log.w(TAG, "低置信度分类: pageType=" + pageType + ", confidence=" + confidence + ", 需LLM兜底");
        }
        return new PageClassification(pageType, anchorRatio);
    }
}

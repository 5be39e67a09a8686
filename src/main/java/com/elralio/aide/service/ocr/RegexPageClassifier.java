package com.elralio.aide.service.ocr;

import android.util.Log;

import j2.b_2;
import j8.m_2;
import k8.o_2;
import k8.p_2;
import k8.y_2;
import util.StringFormatter;

import java.util.List;

/**
 * Labels OCR page text as LIST, DETAIL, FEE or UNKNOWN by counting how many anchor patterns of
 * each kind occur.
 */
public final class RegexPageClassifier {
    public static final double LOW_CONFIDENCE_THRESHOLD = 0.6;
    /**
     * Each anchor adds at most one point to its score, however often it matches in the text.
     */
    private static final List<o_2> LIST_ANCHORS = r2.c_2.v(new o_2[]{new o_2("共[1-9]\\d*笔"), new o_2("已支付"), new o_2("[0-2]?\\d:[0-5]\\d:[0-5]\\d.*[0-2]?\\d:[0-5]\\d:[0-5]\\d"), new o_2("全部订单"), new o_2("我的行程"), new o_2("乘客取消")});
    private static final List<o_2> DETAIL_ANCHORS = r2.c_2.v(new o_2[]{new o_2("行程详情"), new o_2("评价乘客"), new o_2("起始点.*终点", p_2.DOT_MATCHES_ALL), new o_2("起点.*终点", p_2.DOT_MATCHES_ALL), new o_2("上车点"), new o_2("下车点")});
    private static final List<o_2> FEE_ANCHORS = r2.c_2.v(new o_2[]{new o_2("费用明细"), new o_2("垫付"), new o_2("单单奖"), new o_2("司机劳动报酬"), new o_2("起步价"), new o_2("里程费"), new o_2("本单抽成比例")});
    /**
     * Both the ASCII colon and the full-width colon are accepted, so either form of OCR output
     * counts as a time.
     */
    private static final o_2 TIME_PATTERN = new o_2("[0-2]?\\d[:：][0-5]\\d[:：][0-5]\\d");
    private static final o_2 SHORT_TIME_PATTERN = new o_2("[0-2]?\\d[:：][0-5]\\d");
    /**
     * Needs one or two decimal digits before 元, so an integer amount such as "12元" does not count.
     */
    private static final o_2 AMOUNT_PATTERN = new o_2("\\d+\\.\\d{1,2}\\s*元");
    public static final RegexPageClassifier INSTANCE = new RegexPageClassifier();
    private static final String TAG = "RegexPageClassifier";

    public static ClassifyResult2 classify(String text) {
        double anchorRatio;
        b_2.q(text, "text");
        int listAnchorScore = 0;
        for (o_2 anchor : LIST_ANCHORS) {
            if (anchor.a(text)) {
                listAnchorScore++;
            }
        }
        int detailAnchorScore = 0;
        for (o_2 anchor : DETAIL_ANCHORS) {
            if (anchor.a(text)) {
                detailAnchorScore++;
            }
        }
        int feeAnchorScore = 0;
        for (o_2 anchor : FEE_ANCHORS) {
            if (anchor.a(text)) {
                feeAnchorScore++;
            }
        }
        int maxAnchorScore = Math.max(listAnchorScore, Math.max(detailAnchorScore, feeAnchorScore));
        // The ratio divides by the anchor count of all three lists (19), not the winning list. For
        // example, 3 list anchors give 3/19 ≈ 0.16.
        int anchorTotalCount = LIST_ANCHORS.size() + DETAIL_ANCHORS.size() + FEE_ANCHORS.size();
        // Guards the division in case the anchor lists are ever emptied.
        if (anchorTotalCount > 0) {
            anchorRatio = (double) maxAnchorScore / anchorTotalCount;
        } else {
            anchorRatio = 0.0d;
        }
        // Two or more list anchors settle the result as LIST, even when the detail or fee score is
        // higher.
        OcrPageType pageType = OcrPageType.LIST;
        if (listAnchorScore < 2) {
            // Strong title keywords first, then anchor counts, then weaker combinations of anchors, times and amounts.
            pageType = y_2.v(text, "行程详情", false) || y_2.v(text, "评价乘客", false) ? OcrPageType.DETAIL : y_2.v(text, "费用明细", false) || y_2.v(text, "司机劳动报酬", false) ? OcrPageType.FEE : feeAnchorScore >= 2 ? OcrPageType.FEE : detailAnchorScore >= 2 ? OcrPageType.DETAIL : (listAnchorScore < 1 || (!y_2.v(text, "全部订单", false) && !y_2.v(text, "我的行程", false)) || text.length() <= 200) ? (listAnchorScore < 1 || m_2.w(o_2.d(TIME_PATTERN, text)) < 2) ? (feeAnchorScore < 1 || (!AMOUNT_PATTERN.a(text) || (!y_2.v(text, "本单抽成", false) && !y_2.v(text, "抽成比例", false)))) ? (detailAnchorScore < 1 || ((!y_2.v(text, "起点", false) && !y_2.v(text, "终点", false) && !y_2.v(text, "上车点", false) && !y_2.v(text, "下车点", false)) || !new o_2("\\d+\\.\\d{1,2}").a(text))) ? ((m_2.w(o_2.d(SHORT_TIME_PATTERN, text)) + m_2.w(o_2.d(TIME_PATTERN, text))) < 2 || m_2.w(o_2.d(AMOUNT_PATTERN, text)) < 3 || (!y_2.v(text, "已支付", false) && !y_2.v(text, "乘客取消", false)) || (!y_2.v(text, "特惠快车", false) && !y_2.v(text, "快车", false))) ? OcrPageType.UNKNOWN : pageType : OcrPageType.DETAIL : OcrPageType.FEE : OcrPageType.LIST : pageType;
        }
        // Uses the same 0.6 as LOW_CONFIDENCE_THRESHOLD. It only logs a warning and leaves
        // pageType unchanged. UNKNOWN results are never logged.
        if (anchorRatio < 0.6d && pageType != OcrPageType.UNKNOWN) {
            String confidence = StringFormatter.formatArgs(new Object[]{Double.valueOf(anchorRatio)}, 1, "%.2f", "format(...)");
            Log.w(TAG, "低置信度分类: pageType=" + pageType + ", confidence=" + confidence + ", 需LLM兜底");
        }
        return new ClassifyResult2(pageType, anchorRatio);
    }
}

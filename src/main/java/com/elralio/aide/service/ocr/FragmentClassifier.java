/*
 * Decides whether two address strings are similar enough to count as one place by comparing a
 * similarity score with a fixed threshold.
 */
package com.elralio.aide.service.ocr;

/**
 * 截图片段分类器（轻量字符串匹配）
 */
public final class FragmentClassifier {
    private static final String TAG = "FragmentClassifier";
    private static final double AMOUNT_TOLERANCE = 1.0;
    private static final double ADDR_SIMILARITY_THRESHOLD = 0.3;

    public static final FragmentClassifier INSTANCE = new FragmentClassifier();

    /**
     * 判断两个地址是否相似；空白或"—"视为不相似
     */
    public static boolean isSimilarFragment(String addr1, String addr2) {
        if (kotlin.text.StringsKt.isBlank(addr1) || kotlin.text.StringsKt.isBlank(addr2)) return false;
        if (kotlin.jvm.internal.Intrinsics.areEqual(addr1, "—") || kotlin.jvm.internal.Intrinsics.areEqual(addr2, "—")) return false;
        // The comparison is strict, so a score of exactly 0.3 counts as not similar.
        return dedup.StringSimilarity.INSTANCE.similarity(addr1, addr2) > ADDR_SIMILARITY_THRESHOLD;
    }

}

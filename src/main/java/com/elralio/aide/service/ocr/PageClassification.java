/*
 * Immutable pair of a page type and a confidence score, with value equality and a non-null page
 * type.
 */
package com.elralio.aide.service.ocr;

/**
 * 分类结果封装。
 * @param pageType 页面类型
 * @param confidence 置信度
 */
public final class PageClassification {

    private final OcrPageType pageType;
    private final double confidence;

    public PageClassification(OcrPageType pageType, double confidence) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pageType, "pageType");
        this.pageType = pageType;
        this.confidence = confidence;
    }

    public final OcrPageType getPageType() {
        return pageType;
    }

    /** The page type, under the name the pipeline reads. */
    public final OcrPageType getType() {
        return pageType;
    }

    public final double getConfidence() {
        return confidence;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageClassification)) {
            return false;
        }
        PageClassification other = (PageClassification) o;
        if (pageType != other.pageType) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        return Double.compare(confidence, other.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // The page type's hash times 31, plus the confidence hash, built from the same two fields
        // that equals compares.
        return Double.hashCode(confidence) + pageType.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Prints "ClassifyResult(", the name log lines have always shown for it.
        return "ClassifyResult(pageType=" + pageType + ", confidence=" + confidence + ")";
    }
}

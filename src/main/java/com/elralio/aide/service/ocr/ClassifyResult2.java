package com.elralio.aide.service.ocr;

/**
 * 分类结果封装。
 * @param pageType 页面类型
 * @param confidence 置信度
 */
public final class ClassifyResult2 {

    private final OcrPageType pageType;
    private final double confidence;

    public ClassifyResult2(OcrPageType pageType, double confidence) {
        // pageType is checked here; confidence has no range check.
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
        if (!(o instanceof ClassifyResult2)) {
            return false;
        }
        ClassifyResult2 other = (ClassifyResult2) o;
        if (pageType != other.pageType) {
            return false;
        }
        return Double.compare(confidence, other.confidence) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash is pageType.hashCode()*31 + Double.hashCode(confidence), consistent with equals
        // using Double.compare.
        return Double.hashCode(confidence) + pageType.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Prints "ClassifyResult(" without the 2, so log lines do not show the class name exactly.
        return "ClassifyResult(pageType=" + pageType + ", confidence=" + confidence + ")";
    }
}

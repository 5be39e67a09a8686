/*
 * Immutable description of one page in an OCR batch: its position, its image URI as a string, the
 * recognized text, an optional platform hint and a hash string for the image. No argument is
 * checked, so every field except pageIndex may be null, and equals, hashCode and toString all
 * handle that.
 */
package com.elralio.aide.service.ocr;

/**
 * 单页 OCR 任务描述符。
 *
 * <p>包含页序、图片标识、OCR文本和平台提示。
 */
public final class PageTask {

    private final int pageIndex;
    private final String uri;
    private final String ocrText;
    private final String platformHint;
    private final String imageSha256;

    public PageTask(int pageIndex, String uri, String ocrText, String platformHint, String imageSha256) {
        this.pageIndex = pageIndex;
        this.uri = uri;
        this.ocrText = ocrText;
        this.platformHint = platformHint;
        this.imageSha256 = imageSha256;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final String getUri() {
        return uri;
    }

    public final String getOcrText() {
        return ocrText;
    }

    public final String getPlatformHint() {
        return platformHint;
    }

    public final String getImageSha256() {
        return imageSha256;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageTask)) {
            return false;
        }
        PageTask other = (PageTask) o;
        // Two tasks are equal only when the index and all four strings match, with null equal to
        // null. The same page with different OCR text is therefore a different task.
        return pageIndex == other.pageIndex
                && kotlin.jvm.internal.Intrinsics.areEqual(uri, other.uri)
                && kotlin.jvm.internal.Intrinsics.areEqual(ocrText, other.ocrText)
                && kotlin.jvm.internal.Intrinsics.areEqual(platformHint, other.platformHint)
                && kotlin.jvm.internal.Intrinsics.areEqual(imageSha256, other.imageSha256);
    }

    @Override
    public final int hashCode() {
        // Each null string contributes 0. The running total is multiplied by 31 before the next
        // field is added, so the field order affects the result.
        int result = Integer.hashCode(pageIndex) * 31;
        result = (result + (uri == null ? 0 : uri.hashCode())) * 31;
        result = (result + (ocrText == null ? 0 : ocrText.hashCode())) * 31;
        result = (result + (platformHint == null ? 0 : platformHint.hashCode())) * 31;
        return result + (imageSha256 != null ? imageSha256.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints the whole OCR text and image hash, so a log line holding this string can be long.
        StringBuilder builder = new StringBuilder("PageTask(pageIndex=").append(pageIndex).append(", uri=").append(uri).append(", ocrText=");
        builder.append(ocrText).append(", platformHint=").append(platformHint).append(", imageSha256=");
        return builder.append(imageSha256).append(")").toString();
    }
}

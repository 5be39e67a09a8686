/*
 * Holds, as one immutable value, the inputs of a batch OCR request: the key, per-URI caches of OCR
 * text, page classification and bitmaps, the indexed URIs, the failed indices and the audit
 * records. The references are stored as given, so the maps and lists stay shared with whoever
 * built the object, and any later change to them shows through the getters, equals and hashCode.
 * Only five fields have getters; failedIndices and batchAuditRecords are read only by equals,
 * hashCode and toString.
 */
package com.elralio.aide.service.ocr;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * 批量OCR请求输入。
 *
 * @param apiKey              API密钥
 * @param ocrTextCache        URI到OCR文本的缓存映射
 * @param classifiedPages     URI到页面分类结果的映射
 * @param failedIndices       失败项的索引
 * @param indexedUris         带索引的URI列表
 * @param uriBitmapCache      URI到位图的缓存映射
 * @param batchAuditRecords   批量截图审计记录列表
 */
public final class BatchInput {

    private final String apiKey;
    private final Map<Uri, String> ocrTextCache;
    private final Map<Uri, OcrPageType> classifiedPages;
    private final List<Integer> failedIndices;
    private final List<Pair<Integer, Uri>> indexedUris;
    private final Map<Uri, Bitmap> uriBitmapCache;
    private final List<ScreenshotAuditRecord> batchAuditRecords;

    public BatchInput(
        String apiKey,
        Map<Uri, String> ocrTextCache,
        Map<Uri, OcrPageType> classifiedPages,
        List<Integer> failedIndices,
        List<Pair<Integer, Uri>> indexedUris,
        Map<Uri, Bitmap> uriBitmapCache,
        List<ScreenshotAuditRecord> batchAuditRecords
    ) {
        // Only apiKey, indexedUris and batchAuditRecords are checked. A failed check throws
        // NullPointerException naming the parameter, while the other four maps and lists may
        // arrive as null.
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        Intrinsics.checkNotNullParameter(indexedUris, "indexedUris");
        Intrinsics.checkNotNullParameter(batchAuditRecords, "batchAuditRecords");
        this.apiKey = apiKey;
        this.ocrTextCache = ocrTextCache;
        this.classifiedPages = classifiedPages;
        this.failedIndices = failedIndices;
        this.indexedUris = indexedUris;
        this.uriBitmapCache = uriBitmapCache;
        this.batchAuditRecords = batchAuditRecords;
    }

    public final String getApiKey() {
        return apiKey;
    }

    public final Map<Uri, String> getOcrTextCache() {
        return ocrTextCache;
    }

    public final Map<Uri, OcrPageType> getClassifiedPages() {
        return classifiedPages;
    }

    public final List<Pair<Integer, Uri>> getIndexedUris() {
        return indexedUris;
    }

    public final Map<Uri, Bitmap> getUriBitmapCache() {
        return uriBitmapCache;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BatchInput)) {
            return false;
        }
        BatchInput other = (BatchInput) o;
        // Compares field by field through Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise defers to each object's own equals, so the maps and lists compare by their own
        // equality rules.
        return Intrinsics.areEqual(apiKey, other.apiKey)
                && Intrinsics.areEqual(ocrTextCache, other.ocrTextCache)
                && Intrinsics.areEqual(classifiedPages, other.classifiedPages)
                && Intrinsics.areEqual(failedIndices, other.failedIndices)
                && Intrinsics.areEqual(indexedUris, other.indexedUris)
                && Intrinsics.areEqual(uriBitmapCache, other.uriBitmapCache)
                && Intrinsics.areEqual(batchAuditRecords, other.batchAuditRecords);
    }

    @Override
    public final int hashCode() {
        // Each step adds the next field's hash and multiplies by 31, and the last field is added
        // without a multiply. Unlike equals, this calls hashCode on every field directly, so it
        // needs all seven fields to be non-null.
        int result = apiKey.hashCode() * 31;
        result = (ocrTextCache.hashCode() + result) * 31;
        result = (classifiedPages.hashCode() + result) * 31;
        result = (failedIndices.hashCode() + result) * 31;
        result = (indexedUris.hashCode() + result) * 31;
        result = (uriBitmapCache.hashCode() + result) * 31;
        return batchAuditRecords.hashCode() + result;
    }

    @Override
    public final String toString() {
        // Prints apiKey as is, along with the full contents of every map and list, bitmaps
        // included, so the string can be long.
        return "BatchInput(apiKey=" + apiKey + ", ocrTextCache=" + ocrTextCache + ", classifiedPages=" + classifiedPages
                + ", failedIndices=" + failedIndices + ", indexedUris=" + indexedUris + ", uriBitmapCache="
                + uriBitmapCache + ", batchAuditRecords=" + batchAuditRecords + ")";
    }
}

/*
 * Turns picked image URIs into orders: each image is decoded, run through OCR and kept only if it
 * is classified as a fee page. All kept pages are then parsed in one batch on IO, and each page's
 * record becomes an order.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageUriOcrCollector(
    uris: List<Uri>,
    contentResolver: ContentResolver,
    ocrService: OcrService,
): List<Order> {
    val pages = mutableListOf<BatchPageInput>()
    // index is the URI's position and stays the pageIndex even when earlier images are skipped.
    uris.forEachIndexed { index, uri ->
        val bitmap = try {
            ImagePreprocessor.loadSampledBitmap(contentResolver, uri)
        } catch (e: Exception) {
            Log.w("OcrService", "补传读图失败: ${e.message}")
            null
        } ?: return@forEachIndexed
        val ocrText = try {
            ocrService.recognize(bitmap).takeIf { it.isSuccess }?.text
        } finally {
            // The bitmap is recycled even if recognition throws.
            bitmap.recycle()
        }
        if (ocrText.isNullOrBlank()) return@forEachIndexed
        if (RegexPageClassifier.classify(ocrText).pageType != OcrPageType.FEE) return@forEachIndexed
        pages.add(
            BatchPageInput(
                pageIndex = index,
                uri = uri.toString(),
                ocrText = ocrText,
                platform = ocrService.resolvePlatform(ocrText, null) ?: "",
                hash = ocrService.imageSha256(contentResolver, uri),
            ),
        )
    }
    // Skips the batch call when no fee page survived.
    if (pages.isEmpty()) return emptyList()

    val batchResults = withContext(Dispatchers.IO) {
        FeeTextBatchParser2.parseAllPages(
            apiService = ocrService.apiService,
            userSelectedDate = null,
            pages = pages,
            platformDetector = PlatformNameFallbackAlt(ocrService),
        )
    }

    return buildList {
        // Pages missing from the batch result fall back to a per-page resolveRecord, and records
        // that toOrder maps to null are dropped.
        pages.forEach { page ->
            val record = batchResults[page.pageIndex]
                ?: ocrService.resolveRecord(page.ocrText, null, page.uri, page.pageIndex)
            ocrService.toOrder(record)?.let(::add)
        }
    }
}

/*
 * Turns fee and detail screenshots into settlement fragments. Each indexed Uri's cached local OCR
 * text is checked first; pages classified FEE or DETAIL become BatchPageInput entries carrying a
 * platform guess and an image SHA-256. The whole list goes to FeeTextBatchParser2, and each page
 * it did not return is parsed from its own text by OcrService.resolveRecord. Every fragment is
 * then stamped with the batch id, its page index and the SETTLEMENT screen type.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.ScreenType

/**
 * 非 LIST 页处理：费用页/详情页的本地 OCR 文本交后端批量解析（5 页一批），后端未解析出的页按文本本地解析；
 * 没有 OCR 文本的页记为失败，分类为 UNKNOWN 的页不参与聚合。
 *
 * @return 费用碎片、未能转为碎片的页数与失败页
 */
internal suspend fun processDetailAndFeePages(
    contentResolver: ContentResolver,
    batchInput: BatchInput,
    service: OcrService,
    userSelectedDate: String?,
    batchId: String,
    indexedUris: List<Pair<Int, Uri>>
): RecognizeFeeResult {
    val pages = ArrayList<BatchPageInput>()
    val failedOrders = ArrayList<FailedOrder>()
    var unmatchedCount = 0
    for ((pageIndex, uri) in indexedUris) {
        // Both the text cache and the classification map are keyed by Uri, so the Uri here must be
        // the same object or an equal one.
        val text = batchInput.ocrTextCache[uri]
        if (text.isNullOrBlank()) {
            // A page without text is recorded as failed before its classification is looked at, so
            // it is never counted as unmatched.
            failedOrders.add(FailedOrder(pageIndex, null, "OCR_FAILED", "本地OCR未识别出文字"))
            continue
        }
        when (batchInput.classifiedPages[uri]) {
            // Any other classification, including LIST or no entry at all, only adds to
            // unmatchedCount; an unrecognised platform becomes an empty string.
            OcrPageType.FEE, OcrPageType.DETAIL -> pages.add(
                BatchPageInput(
                    pageIndex = pageIndex,
                    uri = uri.toString(),
                    ocrText = text,
                    platform = service.resolvePlatform(text, null) ?: "",
                    hash = service.imageSha256(contentResolver, uri)
                )
            )
            else -> unmatchedCount++
        }
    }
    // With no fee or detail pages, the backend parser is not called at all.
    if (pages.isEmpty()) return RecognizeFeeResult(unmatchedCount, emptyList<ParsedOrderFields>(), failedOrders)

    val parsed = FeeTextBatchParser2.parseAllPages(
        apiService = service.apiService,
        userSelectedDate = userSelectedDate,
        pages = pages,
        platformDetector = PlatformNameFallbackAlt(service)
    )
    // Parser results are keyed by page index; a missing key falls back to local parsing, so every
    // page in the list yields one fragment.
    val fragments = pages.map { page ->
        val record = parsed[page.pageIndex]
            ?: service.resolveRecord(page.ocrText, userSelectedDate, page.uri, page.pageIndex)
        // A date from the parser wins over the user's date; sourceImageIndexes holds the single
        // page index, e.g. "3" for page 3.
        record.copy(
            batchId = batchId,
            pageImageIndex = page.pageIndex,
            orderDate = record.orderDate ?: userSelectedDate,
            screenType = ScreenType.SETTLEMENT,
            sourceImageIndexes = page.pageIndex.toString()
        )
    }
    Log.d("OcrService", "【非LIST页】碎片=${fragments.size}, 后端解析=${parsed.size}, 未分类=$unmatchedCount, 失败=${failedOrders.size}")
    return RecognizeFeeResult(unmatchedCount, fragments, failedOrders)
}

/*
 * Keeps the batch images whose classified page type is not LIST and hands them, with the batch
 * context, to processDetailAndFeePages. That call runs on the IO dispatcher, and run returns its
 * fee result.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 筛出非 LIST 类型的分页，交给详情/费用分页处理。
 */
internal class FilterNonListInputs(
    private val contentResolver: ContentResolver,
    private val batchInput: BatchInput,
    private val service: OcrService,
    private val userSelectedDate: String?,
    private val batchId: String
) {
    suspend fun run(): RecognizeFeeResult {
        val uselessIndexedUris = batchInput.indexedUris.filter {
            // A key missing from classifiedPages gives null, which is not LIST, so unclassified
            // images are kept.
            batchInput.classifiedPages[it.second] != OcrPageType.LIST
        }
        // 在后台调度器中处理分页
        return withContext(Dispatchers.IO) {
            processDetailAndFeePages(
                contentResolver,
                batchInput,
                service,
                userSelectedDate,
                batchId,
                uselessIndexedUris
            )
        }
    }
}

/*
 * Sends a single bitmap through OcrService's LIST recognition on the IO dispatcher and returns its
 * VlResult.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveListPage(bitmap: Bitmap, ocrService: OcrService): VlResult {
    val bitmaps = listOf(bitmap)
    return withContext(Dispatchers.IO) { ocrService.recognize("LIST", null, bitmaps) }
}

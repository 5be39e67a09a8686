/*
 * Suspend callable that runs ocrService.recognize on the bitmap captured at construction.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap

class BitmapRecognizeCoroutine(
    private val ocrService: OcrService,
    private val bmp: Bitmap,
) {
    suspend operator fun invoke() = ocrService.recognize(bmp)
}

/*
 * Wraps an OCR call that reads the mileage field from one bitmap, returning nullable text.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap

class MileageOcrSuspendLambda(
    private val ocrService: OcrService,
    private val bitmap: Bitmap
) {
    suspend operator fun invoke(): String? = ocrService.recognizeField(bitmap, "MILEAGE")
}

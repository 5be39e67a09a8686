package com.elralio.aide.service.ocr

import android.graphics.Bitmap

/**
 * Suspend callable that runs typed recognition on its bitmap with the fixed type "REFUEL".
 */
class RefuelRecognizeCoroutine(
    private val ocrService: OcrService,
    private val bitmap: Bitmap,
) {
    suspend operator fun invoke() = ocrService.recognizeWithType(bitmap, "REFUEL")
}

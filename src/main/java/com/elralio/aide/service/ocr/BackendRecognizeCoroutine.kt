/*
 * Suspend callable that forwards its stored request to the backend recognition call on
 * ocrService's apiService.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.remote.request.VlRecognizeRequest

class BackendRecognizeCoroutine(
    private val ocrService: OcrService,
    private val request: VlRecognizeRequest,
) {
    suspend operator fun invoke() = ocrService.apiService.recognizeViaBackend(request)
}

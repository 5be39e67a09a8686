/*
 * Wraps one VlRecognizeRequest so that invoking it suspends on the backend recognize call and
 * returns that result.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.remote.request.VlRecognizeRequest

/**
 * 通过后端 ApiService.recognizeViaBackend 识别请求。
 */
internal class VlRecognizeCoroutine(
    private val ocrService: OcrService,
    private val request: VlRecognizeRequest,
) {
    suspend operator fun invoke() = ocrService.apiService.recognizeViaBackend(request)
}

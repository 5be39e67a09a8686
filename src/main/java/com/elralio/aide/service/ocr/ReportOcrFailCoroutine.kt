/*
 * Sends an OCR failure record to the API, logging instead of throwing if the call fails.
 */
package com.elralio.aide.service.ocr

import android.util.Log

import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.OcrFailLogRequest

suspend fun reportOcrFail(failType: String, screenshotUri: String, ocrText: String, anchorInfo: String, apiService: ApiService) {
    try {
        // The OCR text is cut to its first 500 characters before sending.
        val request = OcrFailLogRequest(
            failType, screenshotUri, ocrText.take(500),
            anchorInfo, "0.2.20-rc1"
        )
        apiService.reportOcrFail(request)
        Log.d("OcrFailReporter", "【失败埋点】HTTP上报成功: failType=$failType")
    } catch (e: Exception) {
        // Exceptions are only logged, so the caller's flow continues.
        Log.w("OcrFailReporter", "【失败埋点】HTTP上报失败(不影响主流程): ${e.message}")
    }
}

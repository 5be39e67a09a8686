/*
 * A suspend wrapper that forwards the request to the activity's apiService and returns its
 * response unchanged.
 */
package com.elralio.aide.ui.auth

import com.elralio.aide.data.remote.request.VlRecognizeRequest
import com.elralio.aide.data.remote.response.ApiResponse
import com.elralio.aide.data.remote.response.VlRecognizeResponse

/** 通过后端接口识别图片 */
internal suspend fun InfoCollectionActivity.recognizeVehicleCoroutine(
    request: VlRecognizeRequest
): ApiResponse<VlRecognizeResponse> {
    return apiService.recognizeViaBackend(request)
}

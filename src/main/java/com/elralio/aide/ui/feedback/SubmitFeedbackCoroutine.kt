/*
 * Submits feedback with a device context and publishes the server's result or error text; success
 * is tracked in analytics, and a thrown exception also saves a local draft.
 */
package com.elralio.aide.ui.feedback

import android.os.Build
import androidx.lifecycle.viewModelScope
import com.elralio.aide.data.model.FeedbackContext
import com.elralio.aide.data.model.FeedbackSubmitRequest
import com.elralio.aide.service.feedback.AnalyticsService
import kotlinx.coroutines.launch

internal suspend fun FeedbackViewModel.submitFeedback(
    content: String,
    imageUrls: List<String>,
    feedbackType: String,
) {
    loadingMutable.value = true
    // Clears any previous error so observers see only this attempt's outcome.
    errorMutable.value = null
    try {
        val ctx = FeedbackContext(
            appVersion = "V0.0.1",
            deviceModel = "${Build.MANUFACTURER}-${Build.MODEL}",
            osVersion = "Android ${Build.VERSION.RELEASE}",
            networkStatus = "WIFI",
            pageIdentifier = "PROFILE/FEEDBACK_EDIT"
        )
        // An empty image list is sent as null rather than as an empty list.
        val request = FeedbackSubmitRequest(
            content = content,
            imageUrls = if (imageUrls.isNotEmpty()) imageUrls else null,
            context = ctx,
            feedbackType = feedbackType
        )
        val response = apiService.submitFeedback(request)
        if (response.isSuccess && response.data != null) {
            submitResultMutable.value = response.data
            AnalyticsService.trackFeedbackSubmitSuccess(feedbackType, imageUrls.isNotEmpty())
        } else {
            errorMutable.value = response.message
        }
    } catch (e: Exception) {
        // The draft save runs in its own coroutine on the view model scope, so this call does not
        // wait for it to finish.
        errorMutable.value = e.message
        // 网络失败保存草稿
        viewModelScope.launch {
            saveDraft(content, imageUrls)
        }
    } finally {
        loadingMutable.value = false
    }
}

/*
 * Fetches one page of feedback history and publishes it, logging its item count to analytics, with
 * the loading flag raised for the call.
 */
package com.elralio.aide.ui.feedback

import com.elralio.aide.service.feedback.AnalyticsService

internal suspend fun FeedbackViewModel.loadHistory(page: Int, size: Int) {
    loadingMutable.value = true
    try {
        val response = apiService.getFeedbackHistory(page, size)
        if (response.isSuccess && response.data != null) {
            historyMutable.value = response.data
            AnalyticsService.trackFeedbackHistoryView(response.data.feedbacks.size)
        }
    } catch (e: Exception) {
        // A failure only sets the error text and leaves earlier history in place.
        errorMutable.value = e.message
    } finally {
        loadingMutable.value = false
    }
}

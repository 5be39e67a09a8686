package com.elralio.aide.ui.feedback

import android.util.Log
import com.elralio.aide.service.feedback.AnalyticsService

/**
 * Loads one feedback item into the detail flow, then marks it read so the profile's red dot clears
 * once nothing unread is left.
 */
internal suspend fun FeedbackViewModel.loadFeedbackDetail(feedbackId: Long) {
    loadingMutable.value = true
    try {
        val response = apiService.getFeedbackDetail(feedbackId)
        val detail = response.data
        if (response.isSuccess && detail != null) {
            detailMutable.value = detail
            AnalyticsService.trackFeedbackDetailView(feedbackId, detail.status)
            // A failed mark-read only means the item stays unread on the server.
            try {
                val marked = apiService.markFeedbackRead(feedbackId)
                if (marked.isSuccess && marked.data?.entryRedDotCleared == true) {
                    entryRedDotMutable.value = false
                }
            } catch (e: Exception) {
                Log.w(tag, "markFeedbackRead failed", e)
            }
        } else {
            errorMutable.value = response.message
        }
    } catch (e: Exception) {
        errorMutable.value = e.message
    } finally {
        loadingMutable.value = false
    }
}

/*
 * Stores unsent feedback as a local draft, logging and swallowing any storage error.
 */
package com.elralio.aide.ui.feedback

import android.util.Log
import com.elralio.aide.data.model.FeedbackDraft

internal suspend fun FeedbackViewModel.saveDraft(content: String, imageUrls: List<String>) {
    try {
        // Only whether an access token exists is recorded, not the user's identity.
        val userId = if (tokenManager.getAccessToken() != null) "current" else "unknown"
        feedbackDraftDao.save(
            FeedbackDraft(
                driverUUID = userId,
                content = content,
                imageLocalPaths = imageUrls.joinToString(","),
            )
        )
    } catch (e: Exception) {
        Log.w(tag, "saveDraft failed", e)
    }
}

package com.elralio.aide.ui.feedback

import android.util.Log
import com.elralio.aide.data.model.FeedbackDraft

/**
 * The draft owner id written by saveDraft: a placeholder chosen by token presence, never the
 * token.
 */
private fun FeedbackViewModel.draftOwnerId(): String =
    if (tokenManager.getAccessToken() != null) "current" else "unknown"

/** Returns the newest saved draft of this user, or null when there is none or reading fails. */
internal suspend fun FeedbackViewModel.loadDraft(): FeedbackDraft? =
    try {
        feedbackDraftDao.getLatestDraft(draftOwnerId())
    } catch (e: Exception) {
        Log.w(tag, "loadDraft failed", e)
        null
    }

/** Drops this user's drafts once a feedback was submitted. */
internal suspend fun FeedbackViewModel.clearDraft() {
    try {
        feedbackDraftDao.deleteByDriver(draftOwnerId())
    } catch (e: Exception) {
        Log.w(tag, "clearDraft failed", e)
    }
}

package com.elralio.aide.ui.feedback

import android.os.Bundle
import com.elralio.aide.data.model.FeedbackCard

/**
 * Opens the detail page of the tapped feedback over the history list; back returns to the list.
 */
class ShowFeedbackDetailAction(
    private val fragment: FeedbackHistoryFragment,
) : (FeedbackCard) -> Unit {
    override fun invoke(card: FeedbackCard) {
        val detail = FeedbackDetailFragment().apply {
            arguments = Bundle().apply { putLong(FeedbackDetailFragment.ARG_FEEDBACK_ID, card.feedbackId) }
        }
        fragment.parentFragmentManager.beginTransaction()
            .replace(android.R.id.content, detail, null)
            .addToBackStack(null)
            .commit()
    }
}

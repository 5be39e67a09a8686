package com.elralio.aide.ui.profile

import com.elralio.aide.data.remote.response.ShareEventRequest

/**
 * Sends one share event through the dialog's API. The caller gets no result and no error.
 */
class ShareEventLambda(
    private val dialog: SharePosterDialog,
    private val req: ShareEventRequest,
) {
    suspend operator fun invoke() {
        // Reporting the share event is best effort; failures are ignored.
        try {
            dialog.api.postShareEvent(req)
        } catch (_: Throwable) {
        }
    }
}

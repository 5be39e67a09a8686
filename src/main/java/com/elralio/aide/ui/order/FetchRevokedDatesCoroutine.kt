/*
 * Fetches revoked dates and, if the call succeeds with non-null data while the view exists, stores
 * them in RevokedDayRegistry and redraws the whole chat list.
 */
package com.elralio.aide.ui.order

import java.util.concurrent.CancellationException

internal suspend fun OrderRecognitionFragment.fetchRevokedDates() {
    val response = try {
        apiService.getRevokedDates()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
    val data = response?.data
    if (response != null && response.isSuccess && data != null) {
        if (isViewAlive()) {
            RevokedDayRegistry.setRevokedDays(data)
            chatAdapter.notifyDataSetChanged()
        }
    }
}

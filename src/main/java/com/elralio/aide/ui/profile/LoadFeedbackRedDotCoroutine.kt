/*
 * Shows or hides the feedback entry's red dot from the server flag, once the fragment still has
 * its view.
 */
package com.elralio.aide.ui.profile

import android.view.View

internal suspend fun ProfileFragment.loadFeedbackRedDotCoroutine() {
    try {
        val resp = apiService.getFeedbackEntryRedDot()
        if (_binding == null || !isAdded) return
        if (resp.isSuccess && resp.data != null) {
            // A failed or empty response leaves the dot as it was.
            binding.viewRedDot.visibility = if (resp.data?.hasRedDot == true) View.VISIBLE else View.GONE
        }
    } catch (e: Exception) {
        android.util.Log.w("ProfileFrag", "loadFeedbackRedDot failed", e)
    }
}

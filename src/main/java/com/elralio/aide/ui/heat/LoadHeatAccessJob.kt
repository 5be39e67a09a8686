/*
 * Fetches heat map access, sets up the activity from it and then starts the overview load. Any
 * failure hides the progress bar and shows a retry button that runs the access check again.
 */
package com.elralio.aide.ui.heat

import android.view.View
import java.util.concurrent.CancellationException

class LoadHeatAccessJob(
    private val activity: HeatMapActivity,
) {
    suspend operator fun invoke() {
        try {
            val response = activity.apiService.getHeatAccess()
            if (response.isSuccess && response.data != null) {
                activity.access = response.data
                activity.markAccessLoaded()
                // With neither own nor sample data allowed, nothing is loaded and a not-open
                // notice replaces the map.
                if (!activity.access.mine && !activity.access.sample) {
                    activity.binding.progress.visibility = View.GONE
                    activity.showEmptyMessage("这个功能还没开放。")
                } else {
                    // Sample-only access switches to sample data before the filters and overview
                    // load.
                    if (!activity.access.mine) {
                        activity.switchToSample()
                    }
                    activity.binding.tvInternal.visibility = if (activity.access.internalPreview) View.VISIBLE else View.GONE
                    activity.refreshFilterButtons()
                    activity.reloadOverview()
                }
            } else {
                throw IllegalStateException(response.message)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            activity.binding.progress.visibility = View.GONE
            activity.showRetryButton(HeatMapRetryAccessAction(activity))
        }
    }
}

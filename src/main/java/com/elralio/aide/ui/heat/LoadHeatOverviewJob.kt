/*
 * Requests heat overview data for the activity's current scope and period, sending the day only
 * for the "mine" scope and "all" otherwise, and renders it only if this request is still the
 * newest by version. A 403, whether as a response code or as an HTTP error, shows the suspended
 * notice. Other failures are logged, hide the progress bar and offer a retry.
 */
package com.elralio.aide.ui.heat

import android.util.Log
import android.view.View
import java.util.concurrent.CancellationException
import retrofit2.HttpException

class LoadHeatOverviewJob(
    private val activity: HeatMapActivity,
    private val requestVersion: Int,
) {
    suspend operator fun invoke() {
        try {
            val response = activity.apiService.getHeatOverview(activity.scope, activity.period, if (activity.scope == "mine") activity.day else "all")
            // Drop the result of a request that a newer one has replaced.
            if (requestVersion != activity.loadVersion) return
            if (response.code == 403) {
                activity.showSuspendedNotice()
            } else if (response.isSuccess && response.data != null) {
                activity.data = response.data
                activity.binding.progress.visibility = View.GONE
                activity.renderOverview()
            } else {
                throw IllegalStateException(response.message)
            }
        } catch (e: CancellationException) {
            // Cancellation is passed on rather than treated as a load failure.
            throw e
        } catch (e: Exception) {
            // Stale failures are ignored too, so an old error cannot cover a newer result.
            if (requestVersion != activity.loadVersion) return
            if (e is HttpException && e.code() == 403) {
                activity.showSuspendedNotice()
            } else {
                Log.e("HeatMap", "加载热力数据失败: ${e.message}")
                activity.binding.progress.visibility = View.GONE
                activity.showRetryButton(HeatMapRetryLoadAction(activity))
            }
        }
    }
}

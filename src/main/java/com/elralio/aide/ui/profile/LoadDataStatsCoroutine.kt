/*
 * Fills the profile counters from local orders: finds today's local midnight, gets the counts on
 * the IO dispatcher, then shows them if the view still exists.
 */
package com.elralio.aide.ui.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ProfileFragment.loadDataStatsCoroutine() {
    try {
        val sdf = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
        sdf.format(java.util.Date())
        val cal = java.util.Calendar.getInstance()
        // Zeroing hour through millisecond gives local midnight, so orders created today have
        // createTime >= todayStart.
        cal.set(java.util.Calendar.HOUR_OF_DAY, 0); cal.set(java.util.Calendar.MINUTE, 0)
        cal.set(java.util.Calendar.SECOND, 0); cal.set(java.util.Calendar.MILLISECOND, 0)
        val todayStart = cal.timeInMillis

        val (punchDays, todayCount, totalOrders) = withContext(Dispatchers.IO) {
            loadOrderStatsCoroutine(todayStart)
        }

        // The view may be gone after suspending.
        if (_binding != null && isAdded) {
            binding.tvPunchDays.text = punchDays.toString()
            binding.tvTodayOrders.text = todayCount.toString()
            binding.tvTotalOrders.text = totalOrders.toString()
        }
    } catch (e: Exception) {
        // Any failure is only logged and the counters keep their old text.
        android.util.Log.e("ProfileFrag", "loadDataStats failed", e)
    }
}

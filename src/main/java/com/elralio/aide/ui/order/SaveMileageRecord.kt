/*
 * Saves a mileage reading as a MileageRecord row with today's date and the driver id, then passes
 * it to recordMileage with a minute-level time string. Any exception from the insert or from that
 * call shows a short toast instead of propagating.
 */
package com.elralio.aide.ui.order

import android.widget.Toast
import com.elralio.aide.data.model.MileageRecord
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun OrderRecognitionFragment.saveMileageRecord(captureType: String, mileage: Double) {
        // If the id lookup fails, the driver id falls back to an empty string rather than aborting
        // the save.
        val sessionId = try {
            driverUUIDProvider.getDriverUuid()
        } catch (e: Exception) { "" }

        try {
            val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val record = MileageRecord(
                captureType = captureType,
                mileage = mileage,
                timestamp = System.currentTimeMillis(),
                date = today,
                driverUid = sessionId
            )
            mileageRecordDao.insert(record)

            val timeStr = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                .format(Date())
            recordMileage(mileage, captureType, timeStr)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "记录保存失败，请重试", Toast.LENGTH_SHORT).show()
        }
    }

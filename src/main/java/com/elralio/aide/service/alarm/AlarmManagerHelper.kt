/*
 * Re-registers reservation reminder alarms from the server's reservation list. syncAlarms fetches
 * the list on an IO coroutine, skips entries that are not pending or have no numeric id, and hands
 * each reminder time to schedule. schedule turns the local date-time into epoch millis, drops
 * times already past, and sets an exact wake-up alarm that broadcasts to ReservationAlarmReceiver.
 * The two reminders of one reservation get different request codes, so neither replaces the other,
 * while both carry the same reservation id.
 */
package com.elralio.aide.service.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.elralio.aide.SinanApplication
import com.elralio.aide.receiver.ReservationAlarmReceiver
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 预约提醒闹钟同步：按服务端预约单重新设定尚未到点的提醒（闹钟在重启或重装后丢失）。
 */
object AlarmManagerHelper {

    private const val TAG = "AlarmManagerHelper"

    /** The 30-minute reminder's request code is the reservation id plus this offset. */
    private const val REMIND_30M_OFFSET = 100000L

    /** Runs in the background, so the caller does not wait for the reservation list. */
    @JvmStatic
    fun syncAlarms(context: Context) {
        // A context whose application is not SinanApplication makes the call return without doing
        // anything.
        val app = context.applicationContext as? SinanApplication ?: return
        // The scope is created for this one call and is not tied to any lifecycle, so the fetch
        // keeps running after the caller returns.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = app.apiService().getReservationList()
                // A failed response ends the sync quietly and leaves the alarms already set in
                // place.
                if (!response.isSuccess) return@launch
                for (item in response.data ?: emptyList()) {
                    // Only reservations still waiting get reminders.
                    if ((item["status"]?.toString() ?: "pending") != "pending") continue
                    // Example: for id 42, the 2-hour alarm uses request code 42 and the 30-minute
                    // alarm uses 100042; both broadcasts carry reservation_id 42.
                    val id = (item["id"] as? Number)?.toLong() ?: continue
                    (item["remindAt2h"] as? String)?.let { schedule(app, id, it, "2小时后提醒") }
                    (item["remindAt30m"] as? String)?.let { schedule(app, id + REMIND_30M_OFFSET, id, it, "30分钟后提醒") }
                }
            } catch (e: Exception) {
                // A failure in the fetch or in any schedule call is logged here, and the
                // reservations not yet reached are skipped.
                Log.w(TAG, "预约提醒同步失败: ${e.message}")
            }
        }
    }

    // Same alarm as CreateReservationActivity.scheduleReminder, so a synced alarm replaces it
    private fun schedule(context: Context, reservationId: Long, time: String, message: String) {
        // The request code is the reservation id itself, the same code used for the alarm set when
        // the reservation is made.
        schedule(context, reservationId, reservationId, time, message)
    }

    private fun schedule(context: Context, requestCode: Long, reservationId: Long, time: String, message: String) {
        val triggerTime = try {
            // The string must be an ISO local date-time such as yyyy-MM-ddTHH:mm:ss; it is read in
            // the device's current time zone.
            LocalDateTime.parse(time).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        } catch (e: Exception) {
            // An unparseable time skips only this reminder.
            return
        }
        // Times at or before now are skipped, so a resync never sets a reminder whose time has
        // already passed.
        if (triggerTime <= System.currentTimeMillis()) return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, ReservationAlarmReceiver::class.java).apply {
            putExtra("reservation_id", reservationId)
            putExtra("message", message)
        }
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, and AlarmManager replaces any alarm set with an equal PendingIntent, so a
        // resync overwrites alarms instead of adding duplicates.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            requestCode.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at the wall-clock time and wakes the
        // device, even in Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
    }
}

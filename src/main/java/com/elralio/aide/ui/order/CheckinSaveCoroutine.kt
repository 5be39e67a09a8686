/*
 * Saves a check-in or refuel entry to the local database, then tries to send it to the server and
 * marks it synced only when that call succeeds. Refuel mode writes a RefuelRecord, and every other
 * mode writes a MileageRecord tagged START or END. After the local insert, the sheet is dismissed
 * and onSaved receives a formatted summary, even if the sync failed. Any exception outside the
 * sync calls re-enables the save button and shows a toast instead.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralio.aide.data.model.MileageRecord
import com.elralio.aide.data.model.RefuelRecord
import com.elralio.aide.data.remote.request.MileageRecordSyncRequest
import com.elralio.aide.data.remote.request.RefuelRecordSyncRequest
import java.util.Locale

internal suspend fun checkinSaveCoroutine(
    controller: CheckinSheetController,
    mode: StopType,
    mileage: Double?,
    amount: Double,
    timestamp: Long,
    dialog: BottomSheetDialog,
    onSaved: (String) -> Unit,
    dateStr: String,
    timeLabel: String,
    btnSave: TextView,
    ctx: Context
) {
    try {
        // A failing UUID lookup, including a null provider, gives an empty driver uid instead of
        // aborting the save.
        val driverUid = try {
            controller.driverUUIDProvider!!.getDriverUuid()
        } catch (e: Exception) {
            ""
        }
        if (mode == StopType.REFUEL) {
            // A null mileage throws here and ends in the outer catch, so the button is restored. A
            // missing recognized energy type is stored as empty.
            val record = RefuelRecord(mileage = mileage!!, cost = amount, timestamp = timestamp, driverUid = driverUid, energyType = controller.lastRecognizedEnergyType ?: "")
            controller.refuelRecordDao!!.insert(record)
            // Thrown and unsuccessful sync calls both count as not synced. The row stays local and
            // unmarked, but the save still completes.
            val synced = try {
                controller.apiService!!.createRefuelRecord(RefuelRecordSyncRequest(
                    mileage = record.mileage, cost = record.cost, timestamp = record.timestamp,
                    driverUid = record.driverUid, energyType = record.energyType, id = record.id,
                )).isSuccess
            } catch (_: Exception) { false }
            if (synced) controller.refuelRecordDao!!.markSynced(record.id)
            dialog.dismiss()
            // For example, an amount of 50 and a mileage of 12345.67 show as ¥50.00 and 12345.7
            // km.
            onSaved(String.format(Locale.CHINA, "补能金额：¥%.2f（仪表盘 %.1f km）", amount, mileage))
        } else {
            // Any mode other than START, not only END, is stored as END.
            val captureType = if (mode == StopType.START) "START" else "END"
            val record = MileageRecord(captureType = captureType, mileage = mileage!!, timestamp = timestamp, date = dateStr, driverUid = driverUid)
            controller.mileageRecordDao!!.insert(record)
            val synced = try {
                controller.apiService!!.createMileageRecord(MileageRecordSyncRequest(
                    captureType = record.captureType, mileage = record.mileage, timestamp = record.timestamp,
                    date = record.date, driverUid = record.driverUid, id = record.id,
                )).isSuccess
            } catch (_: Exception) { false }
            if (synced) controller.mileageRecordDao!!.markSynced(record.id)
            val modeLabel = if (mode == StopType.START) "出车" else "收车"
            dialog.dismiss()
            onSaved(String.format(Locale.CHINA, "%s里程：%.1f km，已记录打卡时间 %s", modeLabel, mileage, timeLabel))
        }
    } catch (e: Exception) {
        Log.e("CheckinSheetController", "保存打卡/补能记录失败", e)
        // Only the failure path restores the button's enabled state and full opacity. On success,
        // the dialog is dismissed instead.
        btnSave.isEnabled = true
        btnSave.alpha = 1.0f
        Toast.makeText(ctx, "保存失败，请重试", Toast.LENGTH_SHORT).show()
    }
}

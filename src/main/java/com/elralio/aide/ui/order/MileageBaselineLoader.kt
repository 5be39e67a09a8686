/*
 * Looks up the mileage of the START capture for the driver on the date in cal, stores it in
 * startBaseline, and then has CheckinController.updateDiffHint refresh the hint. Failures are
 * swallowed: a failing UUID lookup falls back to an empty id, and any DAO error leaves the
 * baseline null, so the hint is still refreshed.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar
import kotlin.jvm.internal.Ref

class MileageBaselineLoader(
    private val controller: CheckinController,
    private val startBaseline: Ref.ObjectRef<Double?>,
    private val cal: Calendar,
    private val mode: StopType,
    private val tvDiffHint: TextView,
    private val etMileage: EditText,
    private val ctx: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val driverUuid: String = try {
            controller.driverUuidProvider.getDriverUuid()
        } catch (e: Exception) {
            ""
        }

        var baseline: Double? = null
        try {
            val dao = controller.mileageRecordDao
            val dateStr = CheckinController.formatDate(cal)
            val startRecord = dao.getTodayCapture(driverUuid, dateStr, "START")
            if (startRecord != null) baseline = startRecord.mileage
        } catch (e: Exception) {
        }

        // The baseline is set before the hint update because updateDiffHint reads it through the
        // same ref.
        startBaseline.element = baseline
        CheckinController.updateDiffHint(
            mode,
            tvDiffHint,
            startBaseline,
            etMileage,
            ctx,
            cal
        )
    }
}

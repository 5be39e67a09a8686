package com.elralio.aide.ui.profit

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.binding.ProfitViewBinding
import com.elralio.aide.data.local.MileageRecordDao
import com.elralio.aide.data.local.RefuelRecordDao
import com.elralio.aide.data.model.PlatformBreakdown
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.ocr.OcrService
import com.elralio.aide.ui.order.CheckinSheetController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ProfitCalculationFragment : ProfitFragmentBase() {

    private var _binding: ProfitViewBinding? = null
    @Inject lateinit var refuelRecordDao: RefuelRecordDao
    @Inject lateinit var mileageRecordDao: MileageRecordDao
    @Inject lateinit var ocrService: OcrService
    @Inject lateinit var driverUUIDProvider: DriverUuidStore

    private lateinit var checkinController: CheckinSheetController

    // ---- Platform drawers & flow distribution ----

    fun renderPlatformDrawers(breakdowns: List<PlatformBreakdown>) {
        // Throws if called while the view binding is unset.
        val b = _binding!!
        // Drawers are cleared before the empty check, so repeated calls never stack rows and an
        // empty list leaves all three drawers blank.
        b.layoutFlowDrawer.removeAllViews()
        b.layoutValidDrawer.removeAllViews()
        b.layoutCancelledDrawer.removeAllViews()

        if (breakdowns.isEmpty()) return

        val ctx: Context = requireContext()
        for (bd in breakdowns) {
            b.layoutFlowDrawer.addView(
                TextView(ctx).apply {
                    text = "${bd.platformName}  ¥${"%.2f".format(bd.totalAmount)}"
                    textSize = 13f
                    setTextColor(0xFFC7D0DC.toInt())
                    setPadding(0, 4, 0, 4)
                }
            )
            b.layoutValidDrawer.addView(
                TextView(ctx).apply {
                    text = "${bd.platformName}  有效${bd.effectiveCount}单"
                    textSize = 13f
                    setTextColor(0xFFC7D0DC.toInt())
                    setPadding(0, 4, 0, 4)
                }
            )
            // Platforms with no cancellations get no row, so this drawer can stay empty while the
            // others are filled.
            if (bd.cancelledCount > 0) {
                b.layoutCancelledDrawer.addView(
                    TextView(ctx).apply {
                        text = "${bd.platformName}  取消${bd.cancelledCount}单"
                        textSize = 13f
                        setTextColor(0xFFC7D0DC.toInt())
                        setPadding(0, 4, 0, 4)
                    }
                )
            }
        }
    }

    /**
     * Split the flow amount across platforms by proportion.
     */
    fun renderFlowDistribution(breakdowns: List<PlatformBreakdown>) {
        if (breakdowns.isEmpty()) {
            _binding!!.let { b ->
                b.tvFlowDistribution.text = ""
                b.tvFlowDistribution.visibility = View.GONE
            }
            return
        }

        val totalFlow = breakdowns.sumOf { it.totalAmount }

        // Also catches a negative sum, not just zero, so the ratio below never divides by zero and
        // no negative shares are shown.
        if (totalFlow <= 0) {
            _binding!!.let { b ->
                b.tvFlowDistribution.text = ""
                b.tvFlowDistribution.visibility = View.GONE
            }
            return
        }

        _binding!!.let { b ->
            b.tvFlowDistribution.visibility = View.VISIBLE
            val sb = StringBuilder("平台流水\n")
            for (bd in breakdowns) {
                // Each share is its amount over the sum: 60 and 40 give 0.6 and "60%". Shares are
                // rounded separately, so they may not add up to 100%.
                val ratio = bd.totalAmount / totalFlow
                sb.append("${bd.platformName}  ¥${"%.2f".format(bd.totalAmount)}  ${"%.0f%%".format(ratio * 100)}\n")
            }
            // Trim drops the newline left after the last platform.
            b.tvFlowDistribution.text = sb.toString().trim()
        }
    }

    // ---- Checkin sheet (delegated to CheckinSheetController) ----

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hilt has injected the fields before onCreate, so the controller receives the injected
        // instances.
        checkinController = CheckinSheetController(
            this, ocrService, mileageRecordDao, refuelRecordDao, getApiService(), driverUUIDProvider
        )
    }

}

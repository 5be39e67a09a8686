/*
 * Fills the fragment's heat-map entry card in two network steps. First it fetches the access
 * flags. Then, only when the user has data of their own, it fetches a "mine" overview for the
 * current period. After each suspending call it compares the version it captured with the
 * fragment's heatVersion and checks the binding, so a stale or detached run stops without touching
 * any views. Request exceptions become null, and cancellation is rethrown.
 */
package com.elralio.aide.ui.profit

import android.content.Intent
import android.view.View
import com.elralio.aide.ui.heat.HeatMapActivity
import com.elralio.aide.ui.heat.HeatMapUtils
import java.util.concurrent.CancellationException

internal class LoadHeatSectionCoroutine(
    private val fragment: AdviceFragment,
    private val version: Int
) {
    suspend operator fun invoke() {
        val access = try {
            fragment.requireApiService().getHeatAccess().takeIf { it.isSuccess }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // If heatVersion changed or the binding went away during the request, this run is stale
        // and must leave the views alone.
        if (version != fragment.heatVersion || fragment.binding == null) return
        if (access == null) return

        // The card shows when either the user's own data or sample data is available. The result
        // is also kept in the companion's lastHeatVisible.
        val module = access.mine || access.sample
        AdviceFragment.lastHeatVisible = module
        if (!AdviceFragment.lastHeatVisible) {
            fragment.requireBinding().cardHeatEntry.visibility = View.GONE
            return
        }
        val binding = fragment.requireBinding()
        binding.cardHeatEntry.visibility = View.VISIBLE
        binding.tvHeatInternal.visibility =
            if (access.internalPreview) View.VISIBLE else View.GONE
        binding.btnHeatOpen.setOnClickListener {
            fragment.startActivity(Intent(fragment.requireContext(), HeatMapActivity::class.java))
        }
        // With sample-only access, the mini map is cleared and fixed texts are shown, and no
        // overview request is made.
        if (!access.mine) {
            binding.heatMini.setPoints(emptyList())
            binding.tvHeatRec.text = "看看启航司机们在哪一带跑，每小时到手更多。"
            binding.tvHeatFoot.text = "多位司机的取整汇总，截至昨天"
            return
        }

        val period = HeatMapUtils.periodForNow()
        val overview = try {
            fragment.requireApiService()
                .getHeatOverview(scope = "mine", period = period, day = "all")
                .takeIf { it.isSuccess }?.data
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        if (version != fragment.heatVersion || fragment.binding == null) return

        val b = fragment.requireBinding()
        b.heatMini.setPoints(overview?.points ?: emptyList())
        // The recommendation is built only when access.rec is set. It is used only after the
        // null-overview, no-hourly and empty-areas cases have been ruled out.
        val rec = if (access.rec) HeatMapUtils.buildStatusMessage(overview?.rec) else null
        b.tvHeatRec.text = when {
            overview == null -> "看看你在哪一带跑，每小时到手更多。"
            overview.avgHourly == null ->
                "还没有能上图的订单。记几天账，这里会告诉你什么时段去哪一带更划算。"
            overview.areas.isEmpty() ->
                "${HeatMapUtils.periodLabel(period)}你还没在哪一带接过单，点进去看看其他时段。"
            rec != null -> rec
            else -> "看看你在哪一带跑，每小时到手更多。"
        }
        b.tvHeatFoot.text = when {
            overview == null -> "按你自己的账单统计"
            overview.avgHourly == null -> "被平台打码的上车点（多是小区）不参与统计"
            else -> "基于你近 ${overview.rangeDays} 天的账单 · 只是建议，去不去你定"
        }
    }
}

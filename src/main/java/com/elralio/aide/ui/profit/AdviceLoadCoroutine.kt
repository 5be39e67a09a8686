/*
 * Loads one period's profit view for AdviceFragment. It fetches the driver id and profile, then
 * waits for the background calculation of the period's start day. It then computes current and
 * previous profit, fetches orders, stores everything on the fragment, and either renders the
 * cockpit or hides it. After each suspending stage the version is compared with loadVersion, so a
 * superseded load or a destroyed view stops without touching the UI.
 */
package com.elralio.aide.ui.profit

import kotlinx.coroutines.CancellationException
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun AdviceFragment.loadAdvice(version: Int, type: String, off: Int) {
    try {
        val driverUuid = driverUUIDProvider.getDriverUuid()
        val fetchedProfile = inputs.fetchDriverProfile()
        if (version != loadVersion || binding == null) return
        val profile = fetchedProfile ?: run {
            showAdviceContent("请先在“我的”里完善个人档案，再来看建议。", false); return
        }
        val (start, end, periodTag) = PeriodUtil.periodRange(off, type)
        lastRangeStart = start
        // 先等后台计算（排队中/计算中）完成
        val calcDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(start))
        val calcOutcome = PollingHelper.pollWithDefaults({ fetchCalcProgress(calcDate) }, NoopBooleanLambda)
        if (version != loadVersion || binding == null) return
        // Only a network failure ends the load here; any other poll outcome goes on to
        // calculation.
        if (calcOutcome.isNetworkFailed) { showAdviceContent("网络连不上，暂时看不到这段时间的账。", false); return }
        val period = inputs.loadCostPeriods()
        lastCostPeriods = period
        lastProfile = profile
        val result = calculator.calculateProfit(driverUuid, profile, start, end, periodTag, period)
        // Null order data becomes an empty list, so the report and the stored orders never hold
        // null.
        val list = requireApiService().getOrderList(start, end).data ?: emptyList()
        // 上一周期只用于对比，算不出来时按无结果处理
        val prev = try {
            // off - 1 selects the preceding period of the same type for comparison.
            val (ps, pe, prevTag) = PeriodUtil.periodRange(off - 1, type)
            calculator.calculateProfit(driverUuid, profile, ps, pe, prevTag, period)
        } catch (_: Exception) { null }
        if (version != loadVersion || binding == null) return
        this.result = result
        previousResult = prev
        orders = list
        costGaps = ProfitMetrics.buildCompareLabels(result.energyMissing, profile)
        fingerprintCalculator.setCostKey(CacheKeys.buildKey(costGaps, result.energyCost, result.rangeFixedCost))
        updateLockedTeaser()
        // The cockpit is built only when there is at least one valid order and positive total
        // flow; otherwise its cards are hidden.
        if (result.incomeMetrics.validOrderCount > 0 && result.todayTotalFlow > 0.0) {
            val report = ProfitInsights.buildReport(type, start, end, result, prev, list, costGaps)
            cockpitModel = report; renderCockpit(report)
        } else {
            hideCockpitCards()
        }
        showAdviceContent("点下方按钮，获取这段时间的 AI 深度经营体检。", false)
        loadCachedAdvice()
    } catch (e: CancellationException) { throw e }
    catch (e: Exception) {
        Log.w("AdviceFragment", "支招页读取失败: " + e.message)
        // The error text is shown only if this load is still the current one and the view exists.
        if (version == loadVersion && binding != null) {
            showAdviceContent("暂时看不到这段时间的账，请稍后再试。", false)
        }
    }
}

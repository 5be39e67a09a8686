/*
 * Produces one day's profit facts only after server-side calculation for that date has settled. It
 * polls calc-progress, loads the driver profile and cost periods, and runs RealProfitCalculator
 * over a millisecond window that starts at local midnight. It then builds day-level ShareFacts. A
 * usable result is also stored in ProfitLineCache by date, and getDailyProfile just exposes its
 * finance state.
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.service.memory.DriverUuidStore
import com.elralio.aide.service.profit.RealProfitCalculator
import com.elralio.aide.ui.profile.Period
import com.elralio.aide.ui.profile.ShareFacts
import com.elralio.aide.ui.profile.ShareFactsFactory
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale

/**
 * 文件功能：日利润计算服务。
 *
 * <p>轮询计算进度，进度完成后读取司机配置与成本区间，计算指定日期的利润，
 * 组装为 [ShareFacts] 并写入 [ProfitLineCache]。
 */
class DailyProfitService(
    private val calculator: RealProfitCalculator,
    private val inputs: ProfitInputs,
    internal val api: ApiService,
    private val driverUUIDProvider: DriverUuidStore
) {

    /**
     * 取某日的利润状态。
     *
     * @param date 目标日期
     * @return [computeDailyProfit] 结果的 financeState；无结果时为 null
     */
    suspend fun getDailyProfile(date: LocalDate): ProfitRate? {
        return computeDailyProfit(date)?.financeState
    }

    /**
     * 计算某日的利润数据。
     *
     * @param date 目标日期
     * @return 计算未完成、网络失败、缺少配置或结果为 [ResetItem] 时为 null；否则为 [ShareFacts]
     */
    suspend fun computeDailyProfit(date: LocalDate): ShareFacts? {
        // This is captured before polling, so the cached line is stamped with the time the
        // computation started.
        val now = System.currentTimeMillis()
        val driverUuid = driverUUIDProvider.getDriverUuid()
        // The yyyyMMdd form is used for the progress request; Locale.ROOT keeps the digits ASCII.
        val orderDate = String.format(Locale.ROOT, "%04d%02d%02d",
            *arrayOf<Any>(date.year,
                date.monthValue,
                date.dayOfMonth))
        // 轮询计算进度：网络失败或仍有订单在计算中时不出结果
        val calcProgressLoader = CalcProgressLoader(this@DailyProfitService, orderDate)

        // The boolean callback is a no-op, so only the returned outcome drives the decision below.
        val calcProgressOutcome = PollingHelper.pollWithDefaults(
            { calcProgressLoader.load() },
            NoopBooleanLambda)

        if (calcProgressOutcome.isNetworkFailed || calcProgressOutcome.stillCalculating > 0) {
            return null
        }

        val profile = inputs.fetchDriverProfile() ?: return null
        val dayStartMs = date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val dayDate = String.format(Locale.ROOT, "%04d-%02d-%02d",
            *arrayOf<Any>(date.year,
                date.monthValue,
                date.dayOfMonth))
        // The window is a fixed 24 hours from local midnight.
        val dayEndMs = dayStartMs + 86_400_000L
        val costPeriods = inputs.loadCostPeriods()
        val result = calculator.calculateProfit(driverUuid,
            profile,
            dayStartMs,
            dayEndMs,
            dayDate,
            costPeriods)
        // Only whether any compare labels exist is passed on to buildFacts.
        val signals = ProfitMetrics.buildCompareLabels(result.energyMissing, profile)

        val facts = ShareFactsFactory.buildFacts(Period.DAY,
            date,
            result,
            signals.isNotEmpty())

        val financeState = facts.financeState
        // The reset state is not cached, so ProfitLineCache only receives usable states.
        if (financeState == ResetItem.INSTANCE) {
            return null
        }

        ProfitLineCache.putLine(date, financeState, now)
        return facts
    }
}

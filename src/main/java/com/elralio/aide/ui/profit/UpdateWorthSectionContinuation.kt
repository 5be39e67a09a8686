package com.elralio.aide.ui.profit

import android.text.SpannableStringBuilder
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.ui.order.SortComparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Fills the money row, then the worth row comparing the selected day with the user's own recent
 * days.
 */
class UpdateWorthSectionContinuation(
    private val requestId: Int,
    private val fragment: ProfitCalculationFragment,
    private val moneyRow: ProfitRowBinder,
    private val blocked: Boolean,
    private val worthRow: ProfitRowBinder,
    private val result: ProfitResult,
    private val orders: List<Order>,
    private val dayStart: Long,
    private val day: LocalDate,
    private val todayMetrics: DayMetrics,
    private val zone: ZoneId,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both fetches start before either is awaited, so they run concurrently.
        val summaryDeferred = scope.async(block = DayCheckFetcher(fragment, orders))
        val historicalDeferred = scope.async(block = HistoricalOrdersCoroutine(fragment, dayStart))

        val daySummary = summaryDeferred.await()
        val historicalOrders = historicalDeferred.await()

        // A result that arrives after a newer request started, or after the request was cleared,
        // is dropped so stale data never overwrites the rows.
        if (requestId != ProfitCalculationFragment.currentRequestId(fragment) ||
            ProfitCalculationFragment.activeRequest(fragment) == null
        ) {
            return
        }

        // The money row is filled before the blocked check, so it still updates when the worth row
        // shows only its placeholder.
        ProfitCalculationFragment.applySummary(fragment, moneyRow, daySummary)

        if (blocked) {
            worthRow.bind(
                level = StatusLevel.NONE,
                title = "值不值",
                chips = listOf("成本填好后，再和你自己平时比" to null),
                message = null,
                compare = null,
            )
            return
        }

        val comparison = if (historicalOrders != null) {
            // Orders without a positive time are left out. Days are calendar dates in the given
            // zone.
            val ordersByDay = historicalOrders
                .filter { it.orderTime > 0L }
                .groupBy { Instant.ofEpochMilli(it.orderTime).atZone(zone).toLocalDate() }
            // An empty selected day is reported first, however much history exists.
            if (todayMetrics.orderCount == 0) {
                NoProfitData
            } else {
                // Days with orders in the 30 days before the selected day, at most 7 of them.
                val recentDays = ordersByDay.entries
                    .filter { it.key < day && it.key >= day.minusDays(30L) }
                    .map { it.key to WorthCalculator.dayMetrics(it.value) }
                    .filter { it.second.orderCount > 0 }
                    .sortedWith(SortComparator(6))
                    .take(7)
                    .map { it.second }
                // At least 3 earlier days are needed. With 1 day found, need is 2.
                if (recentDays.size < 3) {
                    InsufficientAmount(3 - recentDays.size)
                } else {
                    ProfitResult2(
                        recentDays.size,
                        WorthCalculator.compare(todayMetrics.hourlyRate, recentDays.mapNotNull { it.hourlyRate }),
                        WorthCalculator.compare(todayMetrics.perOrderNet, recentDays.mapNotNull { it.perOrderNet }),
                    )
                }
            }
        } else {
            // No history list means the refresh-later chip is shown.
            null
        }

        when (val c = comparison) {
            null -> worthRow.bind(
                level = StatusLevel.NONE,
                title = "值不值",
                chips = listOf("暂时比不出来，稍后刷新再看" to null),
                message = null,
                compare = null,
            )

            is NoProfitData -> worthRow.bind(
                level = StatusLevel.NONE,
                title = "值不值",
                chips = listOf("这天没有有效订单，不做比较" to null),
                message = null,
                compare = null,
            )

            is InsufficientAmount -> worthRow.bind(
                level = StatusLevel.NONE,
                title = "值不值",
                chips = listOf("再记 ${c.need} 个出车日，就能和你自己平时比" to null),
                message = null,
                compare = null,
            )

            is ProfitResult2 -> {
                // Hourly figures are marked as estimated unless the first available hourly level
                // is at index 2 or none is available.
                val checkPassed = result.hourlyRateLevels.indexOfFirst { it.isAvailable } == 2 ||
                    result.hourlyRateLevels.indexOfFirst { it.isAvailable } == -1
                val chips = buildChips(c, checkPassed)
                worthRow.bind(
                    level = StatusLevel.OK,
                    title = "值不值 · 比你最近 ${c.days} 个出车日平均",
                    chips = listOf(chips to null),
                    message = null,
                    compare = "≈",
                )
            }
        }
    }

    private fun buildChips(c: ProfitResult2, checkPassed: Boolean): SpannableStringBuilder {
        val chips = SpannableStringBuilder()
        c.hourly?.let { h ->
            chips.append("时薪 ")
            chips.append(String.format("%.1f", h.todayValue)).append(" 元")
            if (!checkPassed) {
                chips.append("（按订单时间估算）")
            }
            chips.append(" ")
            fragment.appendProfitStat(chips, h)
        }
        c.perOrder?.let { o ->
            if (chips.isNotEmpty()) chips.append(" · ")
            chips.append("单均到手 ")
            chips.append(String.format("%.2f", o.todayValue)).append(" 元 ")
            fragment.appendProfitStat(chips, o)
        }
        // When both parts are absent, a fixed message keeps the row from being blank.
        if (chips.isEmpty()) {
            chips.append("暂时比不出来")
        }
        return chips
    }
}

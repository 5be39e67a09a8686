/*
 * Finishes the money-check and worth rows for one day of a checkup request. It fetches the day
 * check and the day's history concurrently, and discards both if a newer request started or the
 * checkup job is gone. Otherwise it renders the money row. The worth row then shows one state:
 * blocked, history unavailable, no valid orders, too few recent days, or a comparison built into
 * chip text by buildChips.
 */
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
        // Both fetches start before either is awaited, so they run in parallel in the given scope.
        val summaryDeferred = scope.async { fragment.fetchDayCheck(orders) }
        val historicalDeferred = scope.async { fragment.fetchDayHistory(dayStart) }

        val daySummary = summaryDeferred.await()
        val historicalOrders = historicalDeferred.await()

        // A changed checkup version means a newer request owns the rows, so rendering this one
        // would overwrite its results.
        if (requestId != fragment.checkupVersion ||
            fragment.checkupJob == null
        ) {
            return
        }

        fragment.renderMoneyCheck(moneyRow, daySummary)

        // When blocked, the money row is still rendered, but the worth row only shows a fixed
        // prompt and no comparison is computed.
        if (blocked) {
            worthRow.bind(
                StatusLevel.NONE,
                "值不值",
                listOf("成本填好后，再和你自己平时比" to null),
                null,
                null,
            )
            return
        }

        // A null history yields a null comparison, handled by the first branch below. Orders with
        // non-positive times are dropped before being grouped by local date in zone.
        val comparison = if (historicalOrders != null) {
            val ordersByDay = historicalOrders
                .filter { it.orderTime > 0L }
                .groupBy { Instant.ofEpochMilli(it.orderTime).atZone(zone).toLocalDate() }
            if (todayMetrics.validCount == 0) {
                NoProfitData.INSTANCE
            } else {
                // Days with orders in the 30 days before the selected day, at most 7 of them.
                val recentDays = ordersByDay.entries
                    .filter { it.key < day && it.key >= day.minusDays(30L) }
                    .map { it.key to ProfitMetrics.summarizeOrders(it.value) }
                    .filter { it.second.validCount > 0 }
                    .sortedWith(SortComparator(6))
                    .take(7)
                    .map { it.second }
                // Three qualifying days are required; with one found, InsufficientAmount(2) asks
                // for two more.
                if (recentDays.size < 3) {
                    InsufficientAmount(3 - recentDays.size)
                } else {
                    ProfitComparison(
                        recentDays.size,
                        ProfitMetrics.compareWithHistory(todayMetrics.hourly, ArrayList(recentDays.mapNotNull { it.hourly })),
                        ProfitMetrics.compareWithHistory(todayMetrics.perOrder, ArrayList(recentDays.mapNotNull { it.perOrder })),
                    )
                }
            }
        } else {
            null
        }

        when (val c = comparison) {
            null -> worthRow.bind(
                StatusLevel.NONE,
                "值不值",
                listOf("暂时比不出来，稍后刷新再看" to null),
                null,
                null,
            )

            is NoProfitData -> worthRow.bind(
                StatusLevel.NONE,
                "值不值",
                listOf("这天没有有效订单，不做比较" to null),
                null,
                null,
            )

            is InsufficientAmount -> worthRow.bind(
                StatusLevel.NONE,
                "值不值",
                listOf("再记 ${c.need} 个出车日，就能和你自己平时比" to null),
                null,
                null,
            )

            is ProfitComparison -> {
                // checkPassed holds when the first available hourly level sits at index 2 or none
                // is available; otherwise the hourly chip gets an extra note.
                val checkPassed = result.hourlyRateLevels.indexOfFirst { it.isAvailable } == 2 ||
                    result.hourlyRateLevels.indexOfFirst { it.isAvailable } == -1
                val chips = buildChips(c, checkPassed)
                worthRow.bind(
                    StatusLevel.OK,
                    "值不值 · 比你最近 ${c.days} 个出车日平均",
                    listOf(chips to null),
                    null,
                    "≈",
                )
            }
        }
    }

    /**
     * The hourly part uses one decimal and the per-order part two, with a separator only when both
     * exist. A fixed message is used when neither metric is present.
     */
    private fun buildChips(c: ProfitComparison, checkPassed: Boolean): SpannableStringBuilder {
        val chips = SpannableStringBuilder()
        c.hourly?.let { h ->
            chips.append("时薪 ")
            chips.append(String.format("%.1f", h.today)).append(" 元")
            if (!checkPassed) {
                chips.append("（按订单时间估算）")
            }
            chips.append(" ")
            fragment.appendDeltaText(chips, h)
        }
        c.perOrder?.let { o ->
            if (chips.isNotEmpty()) chips.append(" · ")
            chips.append("单均到手 ")
            chips.append(String.format("%.2f", o.today)).append(" 元 ")
            fragment.appendDeltaText(chips, o)
        }
        if (chips.isEmpty()) {
            chips.append("暂时比不出来")
        }
        return chips
    }
}

/*
 * Turns the server's order list into the dates of effective orders and computes one day's profit
 * as a UiState. fetchLatestOrderStats picks the target date and calls the profit service, while
 * fetchOrderDates fetches and parses the dates. The companion opens the share poster dialog from
 * given facts.
 */
package com.elralio.aide.ui.profile

import androidx.fragment.app.Fragment
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.ui.profit.DailyProfitService
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * 从订单列表提取有效订单的日期，并按指定日期或最新订单日期计算当日收益。
 */
class OrderDateRepository {

    suspend fun fetchLatestOrderStats(
        api: ApiService,
        profitService: DailyProfitService,
        latestDate: LocalDate?
    ): UiState {
        // An explicit date wins; otherwise the newest effective order date is used. No dates gives
        // the empty state.
        val targetDate = latestDate ?: fetchOrderDates(api).maxOrNull() ?: return ProfileEmptyState.INSTANCE

        // A null daily profit maps to the idle (still computing) state.
        return profitService.computeDailyProfit(targetDate)?.let { Ready(it) }
            ?: ProfileIdleState.INSTANCE
    }

    suspend fun fetchOrderDates(api: ApiService): List<LocalDate> {
        // A null data payload counts as no orders.
        val orders = api.getOrderList().data as List<Order>? ?: emptyList()
        return orders
            .filter { it.isEffectiveOrder }
            .mapNotNull { order ->
                runCatching {
                    // Dashes are stripped so dashed and compact dates both parse as basic
                    // yyyyMMdd; an unparseable date is dropped by runCatching instead of failing
                    // the whole list.
                    val compactDate = order.orderDate.replace("-", "")
                    LocalDate.parse(compactDate, DateTimeFormatter.BASIC_ISO_DATE)
                }.getOrNull()
            }
    }

    companion object {
        fun loadWhenAttached(
            owner: Fragment,
            api: ApiService,
            applyReady: () -> Unit,
            facts: ShareFacts
        ) {
            // Does nothing when the fragment is not attached. Otherwise the dialog gets the facts
            // wrapped in Ready, and applyReady becomes its onFillCost callback.
            if (!owner.isAdded) return
            SharePosterDialog.showDialog(
                SharePosterDialog(owner, api, null, facts.start, Ready(facts)).apply { onFillCost = applyReady }
            )
        }
    }
}

/*
 * Builds the fragment's order list from the server and the local repository, limited to a day
 * range when one is set. A server failure or nonzero code leaves an empty server list with
 * serverOk false, and cancellation is rethrown at every stage. A stale version or destroyed
 * binding discards the result. Server orders come first, local ones are added only under new ids,
 * then everything is sorted and rendered.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderIntegrity
import java.util.concurrent.CancellationException

internal suspend fun OrderListFragment.loadOrderList(version: Int) {
    var serverOrdersRaw = emptyList<Order>()
    var serverOk = false
    try {
        val response = if (hasDayRange()) {
            apiService.getOrderList(dayStart, dayEnd)
        } else {
            apiService.getOrderList()
        }
        if (response.code == 0) {
            serverOk = true
            serverOrdersRaw = response.data ?: emptyList<Order>()
        } else {
            serverOrdersRaw = emptyList<Order>()
        }
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Log.w("OrderListFragment", "服务端订单加载失败: " + e.message)
        serverOrdersRaw = emptyList<Order>()
    }

    // Revoked days refresh only for a day-range view whose server load succeeded; a failure here
    // is only logged.
    if (hasDayRange() && serverOk) {
        try {
            val resp = apiService.getRevokedDates()
            if (resp.isSuccess) {
                resp.data?.let { RevokedDayRegistry.setRevokedDays(it) }
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Log.w("OrderListFragment", "撤销记录读取失败: " + e.message)
        }
    }

    var localOrdersRaw = emptyList<Order>()
    try {
        localOrdersRaw = orderRepository.loadOrders()
    } catch (ce: CancellationException) {
        throw ce
    } catch (e: Exception) {
        Log.w("OrderListFragment", "本地订单加载失败: " + e.message)
        localOrdersRaw = emptyList<Order>()
    }

    // Checked after all network and disk work: if a newer load started or the view is gone,
    // nothing is written.
    if (version != loadVersion || _binding == null) return

    val dayStartMs = if (hasDayRange()) dayStart else null
    val dayEndMs = if (hasDayRange()) dayEnd else null
    // The range is half-open, so an orderTime equal to dayEnd is excluded.
    val localOrders = if (dayStartMs != null && dayEndMs != null) {
        localOrdersRaw.filter { it.orderTime >= dayStartMs && it.orderTime < dayEndMs }
    } else {
        localOrdersRaw
    }

    // If the server answered, local orders that OrderIntegrity does not mark as off-server are
    // hidden; otherwise every in-range local order shows.
    val displayLocal = if (serverOk) localOrders.filter { OrderIntegrity.notOnServer(it) } else localOrders

    // 服务端订单优先；本地订单只补充服务端没有的 orderId
    val serverIds = serverOrdersRaw.mapNotNull { it.orderId }.filterNot { it.isBlank() }.toSet()
    val seen = HashSet<String>()
    val merged = buildList {
        for (o in serverOrdersRaw) {
            val id = o.orderId
            // Server orders with a null id are always kept; for a repeated id, only the first is
            // kept.
            if (id != null && !seen.add(id)) continue
            add(OrderFormatter.toOrderItem(o, true))
        }
        for (o in displayLocal) {
            val id = o.orderId
            // A local order needs a non-null id not used by the server or by an earlier local
            // item; for example, with server ids {A} and local A, B, B, only one B is added.
            if (id == null || id in serverIds || !seen.add(id)) continue
            add(OrderFormatter.toOrderItem(o, false))
        }
    }
    // Ordered by orderDate descending, wrapped in TimestampTieBreakComparator.
    allItems = merged.sortedWith(TimestampTieBreakComparator(compareByDescending<OrderItem> { it.orderDate }))
    this.serverOk = serverOk
    Log.d("OrderListFragment", StringBuilder("订单列表: 服务器").append(serverOrdersRaw.size).append("单 + 手机补充").append(displayLocal.size).append("单 → 显示").append(allItems.size).append("单, serverOk=").append(serverOk).toString())
    renderOrders()
}

/*
 * Stores per-session draft orders as Gson JSON rows, promotes a matched draft into the orders
 * table as PAID when confirmed, and prunes INCOMPLETE drafts when a session ends. Saving, marking,
 * confirming and dropping for one sessionId run one at a time under that session's Mutex from
 * sessionLocks, through withSessionLock. Drafts are found by orderId as a plain substring of their
 * stored JSON. saveDraft also records the JSON in an in-memory map keyed by buildAnchorKey, and
 * clearAnchorCache removes that entry along with stored drafts whose JSON contains the key.
 * Failures are logged and swallowed, so callers get null, an empty list or nothing.
 */
package com.elralio.aide.data.repository

import android.util.Log
import com.google.gson.Gson
import com.elralio.aide.data.local.dao.DraftOrderDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.model.DraftOrderEntity
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 草稿订单仓库
 * 数据层：草稿订单 CRUD 和锚点关联逻辑
 *
 * 线程安全保证：
 *   使用 Repository 层 Mutex（按 sessionId 加锁）
 *   保存、标记和确认草稿在同一 sessionId 的锁内依次执行
 */
class DraftOrderRepository(
    private val draftOrderDao: DraftOrderDao,
    private val orderDao: OrderDao
) {
    companion object {
        private const val TAG = "OrderRepo"

        /**
         * 构建锚点 key
         * 组成：下单时间(HHmmss) + "_" + 订单金额(保留2位小数)
         */
        @JvmStatic
        fun buildAnchorKey(order: Order): String {
            // An orderTime of 0 counts as missing; otherwise it is formatted in the default time
            // zone, so an order at 09:30:00 local time gives "093000".
            val timePart = if (order.orderTime != 0L) {
                SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date(order.orderTime))
            } else {
                "NO_TIME"
            }
            // "—" and unparseable text both become NO_AMOUNT, while "12.5" becomes "12.50", so
            // that order gives "093000_12.50" and one with no time or amount gives
            // "NO_TIME_NO_AMOUNT".
            val amountPart = if (order.driverTotalIncome != "—" && order.driverTotalIncome.toDoubleOrNull() != null) {
                "%.2f".format(order.driverTotalIncome.toDouble())
            } else {
                "NO_AMOUNT"
            }
            return "${timePart}_$amountPart"
        }
    }

    private val gson = Gson()

    // per-sessionId Mutex，保证同一 sessionId 下的锁竞争隔离
    private val sessionLocks = ConcurrentHashMap<String, Mutex>()

    // 锚点缓存：anchorKey → orderJson
    private val anchorCache = ConcurrentHashMap<String, String>()

    // ==================== 草稿保存 ====================

    /**
     * 保存草稿订单到本地数据库
     */
    suspend fun saveDraft(sessionId: String, order: Order) {
        withSessionLock(sessionId) {
            try {
                val json = gson.toJson(order)
                val statusName = order.orderStatus.name
                val entity = DraftOrderEntity(
                    sessionId = sessionId,
                    orderJson = json,
                    status = statusName
                )
                draftOrderDao.insert(entity)

                // 更新锚点缓存
                val anchorKey = buildAnchorKey(order)
                // The cache is updated only after the insert returns, so a failed insert leaves
                // the map unchanged.
                anchorCache[anchorKey] = json

                Log.d(TAG, "草稿已保存: sessionId=$sessionId, anchorKey=$anchorKey, status=$statusName")
            } catch (e: Exception) {
                Log.e(TAG, "草稿保存失败: sessionId=$sessionId, error=${e.message}", e)
            }
        }
    }

    // ==================== 草稿标记为PENDING_LATER ====================

    /**
     * 标记草稿为PENDING_LATER（用户说"稍后确认"时）
     */
    suspend fun markPendingLater(sessionId: String, orderId: String) {
        withSessionLock(sessionId) {
            try {
                val drafts = draftOrderDao.getBySessionId(sessionId)
                // Matching is a substring test on the whole JSON, so the first row returned by the
                // DAO whose JSON contains orderId anywhere wins.
                val matched = drafts.firstOrNull { it.orderJson.contains(orderId) }
                if (matched != null) {
                    draftOrderDao.updateUserAction(matched.id, "PENDING_LATER", System.currentTimeMillis())
                    Log.d(TAG, "草稿已标记PENDING_LATER: sessionId=$sessionId, orderId=$orderId")
                } else {
                    Log.w(TAG, "未找到草稿记录: sessionId=$sessionId, orderId=$orderId")
                }
            } catch (e: Exception) {
                Log.e(TAG, "标记PENDING_LATER失败: sessionId=$sessionId, error=${e.message}", e)
            }
        }
    }

    // ==================== 草稿确认 ====================

    /**
     * 确认草稿订单（用户说"好"时调用）
     * 流程：更新草稿表状态为 CONFIRMED → 删除草稿 → 从草稿JSON还原订单 → 写入正式订单表 orders
     * 整个流程在该 sessionId 的 Mutex 内执行
     */
    suspend fun confirmDraft(sessionId: String, orderId: String): Order? {
        withSessionLock(sessionId) {
            try {
                val drafts = draftOrderDao.getBySessionId(sessionId)
                val matched = drafts.firstOrNull { it.orderJson.contains(orderId) }
                if (matched == null) {
                    Log.w(TAG, "未找到草稿记录: sessionId=$sessionId, orderId=$orderId")
                    // Because withSessionLock and withLock are inline, this returns from
                    // confirmDraft itself, and withLock still releases the Mutex on the way out.
                    return null
                }

                // 更新草稿状态为 CONFIRMED
                draftOrderDao.updateUserAction(matched.id, "CONFIRMED", System.currentTimeMillis())

                // 删除已确认的草稿
                draftOrderDao.deleteById(matched.id)

                // 从草稿JSON还原Order，写入正式订单表 orders
                val order = gson.fromJson(matched.orderJson, Order::class.java)
                // The restored order is stored as PAID whatever status the draft carried.
                order.orderStatus = OrderStatus.PAID
                orderDao.insertOrder(order)

                Log.d(TAG, "草稿已确认、删除并落盘: sessionId=$sessionId, orderId=$orderId")
                return order
            } catch (e: Exception) {
                Log.e(TAG, "确认订单失败: sessionId=$sessionId, error=${e.message}", e)
                return null
            }
        }
    }

    // ==================== finalDropCheck ====================

    /**
     * finalDropCheck 步骤
     * 1. INCOMPLETE 草稿 → 物理删除
     * 2. 其余草稿 → 保留
     * 3. 没有保留的草稿时，删除该 sessionId 的全部草稿并移除其 Mutex
     */
    suspend fun dropIncompleteDrafts(sessionId: String) {
        // This runs inside the session Mutex. After it removes the Mutex, the next getSessionLock
        // call creates a fresh one, and waiters on the removed Mutex retry with the current one.
        withSessionLock(sessionId) {
            try {
                val allDrafts = draftOrderDao.getBySessionId(sessionId)
                // A draft counts as incomplete only when its status text is exactly "INCOMPLETE".
                val incomplete = allDrafts.filter { it.status in listOf("INCOMPLETE") }

                if (incomplete.isNotEmpty()) {
                    draftOrderDao.deleteBySessionIdAndStatuses(
                        sessionId,
                        listOf("INCOMPLETE")
                    )
                    Log.d(TAG, "finalDropCheck: 清理${incomplete.size}条INCOMPLETE草稿, sessionId=$sessionId")
                }

                // 剩余的草稿中不应存在 INCOMPLETE
                val remaining = allDrafts.filter { it.status !in listOf("INCOMPLETE") }
                // Counts come from the snapshot read before deleting: with two INCOMPLETE drafts
                // and one PENDING_LATER draft, two are deleted and the Mutex is kept; with only
                // INCOMPLETE drafts, remaining is empty and the Mutex is removed.
                if (remaining.isEmpty()) {
                    draftOrderDao.deleteBySessionId(sessionId)
                    // 无剩余草稿，清理该 sessionId 的 Mutex
                    sessionLocks.remove(sessionId)
                }

                Log.d(TAG, "finalDropCheck完成: sessionId=$sessionId, 清理前=${allDrafts.size}, 保留=${remaining.size}")
            } catch (e: Exception) {
                Log.e(TAG, "finalDropCheck失败: sessionId=$sessionId, error=${e.message}", e)
            }
        }
    }

    // ==================== 锚点关联 ====================

    /**
     * 清理锚点关联的旧草稿
     */
    suspend fun clearAnchorCache(anchorKey: String) {
        // This takes no session lock, so it can run alongside saves or confirmations for any
        // session.
        try {
            anchorCache.remove(anchorKey)
            // 从草稿表中物理删除 orderJson 含该锚点的草稿
            draftOrderDao.deleteByAnchorKeyPattern("%$anchorKey%")
            Log.d(TAG, "已清理锚点 $anchorKey 的旧图关联")
        } catch (e: Exception) {
            Log.e(TAG, "清理锚点缓存失败: anchorKey=$anchorKey, error=${e.message}", e)
        }
    }

    /**
     * 获取 PENDING_LATER 状态的草稿
     */
    suspend fun getPendingLaterDrafts(): List<DraftOrderEntity> {
        return try {
            draftOrderDao.getPendingLaterDrafts()
        } catch (e: Exception) {
            Log.e(TAG, "获取PENDING_LATER草稿失败: ${e.message}", e)
            emptyList()
        }
    }

    /**
     * 获取最近的订单列表
     * 只返回正式订单（orders表）
     */
    suspend fun getRecentOrders(limit: Int): List<Order> {
        return try {
            val allOrders = orderDao.getAllOrdersSortedByTime()
            // takeLast keeps the final limit entries of the DAO's ordering; a limit larger than
            // the list returns everything, and a negative limit throws, which the catch turns into
            // an empty list.
            allOrders.takeLast(limit)
        } catch (e: Exception) {
            Log.e(TAG, "获取最近订单失败: ${e.message}", e)
            emptyList()
        }
    }

    // ==================== Mutex 管理 ====================

    fun getSessionLock(sessionId: String): Mutex {
        // ConcurrentHashMap's getOrPut keeps the first Mutex stored, so callers racing on a new
        // sessionId get the same instance.
        return sessionLocks.getOrPut(sessionId) { Mutex() }
    }

    // Runs block while holding the Mutex currently mapped to sessionId, retrying if it was replaced.
    private suspend inline fun <T> withSessionLock(sessionId: String, block: () -> T): T {
        // kotlinx Mutex is not reentrant, so block must not call withSessionLock again for the
        // same sessionId, or it waits forever.
        while (true) {
            val lock = getSessionLock(sessionId)
            lock.withLock {
                if (sessionLocks[sessionId] === lock) return block()
            }
        }
    }
}

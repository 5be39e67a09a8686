/*
 * Removes local traces of a revoked batch: its orders and queued retries, then flags chat summary
 * cards of that date whose times match.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.data.remote.response.RevokeBatchResult
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal suspend fun OrderRevokeSheet.revokeCleanup(result: RevokeBatchResult, date: LocalDate) {
    try {
        // Deletes at most 500 ids per call; 1200 ids make three calls.
        result.orderIds.chunked(500).forEach { orderDao.deleteByIds(it) }
        val batchId = result.batchId
        if (!batchId.isNullOrBlank()) {
            orderDao.deleteByBatchId(batchId)
            retryQueueDao.deleteByBatchId(batchId)
        }

        val zone = ZoneId.systemDefault()
        // Times become zone-local HH:mm strings; equal minutes collapse into one entry.
        val hhmmSet = result.orderTimes.map { epochMs ->
            DateTimeFormatter.ofPattern("HH:mm")
                .format(Instant.ofEpochMilli(epochMs).atZone(zone))
        }.toSet()
        val recent = chatMessageDao.getRecent(200)
        recent.forEach { entity ->
            val p = ChatSummaryParser.parse(entity.text) ?: return@forEach
            // Skips cards of other dates and ones already revoked.
            if (p.date != date || p.isRevoked) return@forEach
            if (ChatSummaryParser.isBatchRevoked(p, hhmmSet)) {
                chatMessageDao.updateImageUris(entity.id, entity.imageUrisJson, entity.text + "\n【这批已撤销】")
            }
        }
    } catch (e: Exception) {
        // Failures are only logged, and deletions already done stay done.
        Log.w("BatchRevokeSheet", "清理手机本地数据失败: ${e.message}")
    }
}

/*
 * Declares the Room operations on the retry_queue table. The operations cover adding, updating and
 * deleting single items, selecting the items due for another attempt, handling items by batch,
 * counting, and pruning completed items. The default for cleanCompleted is one day before now
 * (24·60·60·1000 = 86,400,000 ms).
 */
package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.elralio.aide.data.model.RetryQueueItem

/**
 * 补传重试队列 DAO
 */
@Dao
interface RetryQueueDao {
    /**
     * The default conflict strategy aborts on a key collision. The returned Long is the new row
     * id.
     */
    @Insert
    suspend fun insert(item: RetryQueueItem): Long

    @Update
    suspend fun update(item: RetryQueueItem)

    @Delete
    suspend fun delete(item: RetryQueueItem)

    /**
     * 获取所有待处理项目（PENDING 或 FAILED 且未超过最大重试次数）
     */
    @Query("""
        SELECT * FROM retry_queue 
        WHERE (status = 'PENDING' OR status = 'FAILED') 
        AND retryCount < maxRetries
        AND (nextRetryTime = 0 OR nextRetryTime <= :now)
        ORDER BY createdAt ASC
    """)
    /**
     * An item is due when it is PENDING or FAILED, its retryCount is below maxRetries, and its
     * nextRetryTime is 0 or not after now. For example, with now at 5000, an item at 4000 is
     * picked and one at 6000 is not. The oldest createdAt comes first.
     */
    suspend fun getPendingItems(now: Long = System.currentTimeMillis()): List<RetryQueueItem>

    /**
     * 获取指定批次 ID 的所有项目
     */
    @Query("SELECT * FROM retry_queue WHERE batchId = :batchId")
    suspend fun getByBatchId(batchId: String): List<RetryQueueItem>

    /**
     * 删除指定批次 ID 的所有项目
     */
    @Query("DELETE FROM retry_queue WHERE batchId = :batchId")
    suspend fun deleteByBatchId(batchId: String)

    /**
     * 获取待处理数量
     */
    @Query("SELECT COUNT(*) FROM retry_queue WHERE status = 'PENDING' OR status = 'FAILED'")
    suspend fun getPendingCount(): Int

    /**
     * 获取失败数量
     */
    @Query("SELECT COUNT(*) FROM retry_queue WHERE status = 'FAILED' AND retryCount >= maxRetries")
    suspend fun getFailedCount(): Int

    /**
     * 清理已完成且超过一定时间的项目
     */
    @Query("DELETE FROM retry_queue WHERE status = 'COMPLETED' AND updatedAt < :olderThan")
    suspend fun cleanCompleted(olderThan: Long = System.currentTimeMillis() - 24 * 60 * 60 * 1000)
}

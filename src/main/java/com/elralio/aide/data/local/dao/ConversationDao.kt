/*
 * Stores and queries a driver's conversation rows for listing, session replay, intent lookup,
 * export and sync. For expiry, deleteExpiredConversations only removes rows whose expires_at is
 * above 0 and before now. getExpiringCount defaults its window to now plus 604,800,000 ms, seven
 * days, a product that fits in Int before it is added to the Long now. Sync runs through
 * getUnsyncedConversations, oldest first across all drivers, followed by markSynced or
 * markSyncedBatch.
 */
package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.elralio.aide.data.model.Conversation
import kotlinx.coroutines.flow.Flow

/**
 * Most queries are scoped by driver_id, but deleteExpiredConversations and
 * getUnsyncedConversations span all drivers.
 */
@Dao
interface ConversationDao {

    /**
     * Returns the new row id; with no conflict strategy Room uses ABORT, so a key clash throws
     * instead of replacing the stored row.
     */
    @Insert
    suspend fun insert(conversation: Conversation): Long

    /**
     * Matches the stored row by primary key; a conversation with no stored row changes nothing.
     */
    @Update
    suspend fun update(conversation: Conversation)

    /**
     * Deletes by primary key; a conversation that is not stored removes nothing.
     */
    @Delete
    suspend fun delete(conversation: Conversation)

    // --- Paging & Listing ---

    @Query("SELECT * FROM conversations WHERE driver_id = :driverId ORDER BY timestamp DESC LIMIT :limit")
    suspend fun getRecentConversations(driverId: String, limit: Int = 50): List<Conversation>

    /**
     * Runs the same query as getRecentConversations, but the Flow emits again whenever the
     * conversations table changes.
     */
    @Query("SELECT * FROM conversations WHERE driver_id = :driverId ORDER BY timestamp DESC LIMIT :limit")
    fun getRecentConversationsFlow(driverId: String, limit: Int = 50): Flow<List<Conversation>>

    /**
     * BETWEEN includes both start and end; a start greater than end gives an empty list.
     */
    @Query("SELECT * FROM conversations WHERE driver_id = :driverId AND timestamp BETWEEN :start AND :end ORDER BY timestamp DESC")
    suspend fun getByTimeRange(driverId: String, start: Long, end: Long): List<Conversation>

    /**
     * Oldest first, so a session reads in the order its turns happened.
     */
    @Query("SELECT * FROM conversations WHERE driver_id = :driverId AND session_id = :sessionId ORDER BY timestamp ASC")
    suspend fun getBySessionId(driverId: String, sessionId: String): List<Conversation>

    // --- Intent-based ---

    @Query("SELECT * FROM conversations WHERE driver_id = :driverId AND intent = :intent ORDER BY timestamp DESC")
    suspend fun getByIntent(driverId: String, intent: String): List<Conversation>

    // --- Data Lifecycle ---

    /** 删除某司机的全部对话记忆 */
    @Query("DELETE FROM conversations WHERE driver_id = :driverId")
    suspend fun deleteAllByDriver(driverId: String): Int

    /** 导出某司机的全部对话记忆 */
    @Query("SELECT * FROM conversations WHERE driver_id = :driverId ORDER BY timestamp ASC")
    suspend fun exportAllByDriver(driverId: String): List<Conversation>

    /** 删除过期对话 */
    @Query("DELETE FROM conversations WHERE expires_at > 0 AND expires_at < :now")
    suspend fun deleteExpiredConversations(now: Long = System.currentTimeMillis()): Int

    /** 获取某司机的对话总数 */
    @Query("SELECT COUNT(*) FROM conversations WHERE driver_id = :driverId")
    suspend fun getConversationCount(driverId: String): Int

    /** 获取过期前 N 天将要到期的对话数 */
    @Query("SELECT COUNT(*) FROM conversations WHERE driver_id = :driverId AND expires_at BETWEEN :now AND :until")
    suspend fun getExpiringCount(driverId: String, now: Long = System.currentTimeMillis(), until: Long = now + 7 * 24 * 3600 * 1000): Int

    // --- Sync ---

    @Query("SELECT * FROM conversations WHERE synced = 0 ORDER BY timestamp ASC LIMIT :limit")
    suspend fun getUnsyncedConversations(limit: Int = 50): List<Conversation>

    /**
     * An id with no row changes nothing.
     */
    @Query("UPDATE conversations SET synced = 1 WHERE id = :id")
    suspend fun markSynced(id: Long)

    /**
     * Sets synced = 1 for each listed id; ids with no row are ignored.
     */
    @Query("UPDATE conversations SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSyncedBatch(ids: List<Long>)
}

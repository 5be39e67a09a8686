/*
 * Declares the draft_orders queries, which select, update or delete rows by session, row id,
 * user_action or an order_json pattern; DraftOrderDao_Impl carries them out.
 */
package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elralio.aide.data.model.DraftOrderEntity

@Dao
interface DraftOrderDao {
    /**
     * Replaces on conflict and returns the row id; an id of 0 gets a fresh one because the insert
     * binds the id through nullif.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(draft: DraftOrderEntity): Long

    @Query("SELECT * FROM draft_orders WHERE session_id = :sessionId ORDER BY timestamp ASC")
    suspend fun getBySessionId(sessionId: String): List<DraftOrderEntity>

    /**
     * The timestamp is overwritten as well, so both listing queries order drafts by the time of
     * their last action.
     */
    @Query("UPDATE draft_orders SET user_action = :userAction, timestamp = :timestamp WHERE id = :id")
    suspend fun updateUserAction(id: Long, userAction: String, timestamp: Long = System.currentTimeMillis())

    @Query("SELECT * FROM draft_orders WHERE user_action = 'PENDING_LATER' ORDER BY timestamp DESC")
    suspend fun getPendingLaterDrafts(): List<DraftOrderEntity>

    @Query("DELETE FROM draft_orders WHERE session_id = :sessionId")
    suspend fun deleteBySessionId(sessionId: String)

    /**
     * The caller supplies the LIKE wildcards: % inside the pattern matches any text and _ matches
     * any single character.
     */
    @Query("DELETE FROM draft_orders WHERE order_json LIKE :anchorKeyPattern")
    suspend fun deleteByAnchorKeyPattern(anchorKeyPattern: String)

    @Query("DELETE FROM draft_orders WHERE id = :id")
    suspend fun deleteById(id: Long)

    /**
     * An empty statuses list deletes nothing.
     */
    @Query("DELETE FROM draft_orders WHERE session_id = :sessionId AND status IN (:statuses)")
    suspend fun deleteBySessionIdAndStatuses(sessionId: String, statuses: List<String>)
}

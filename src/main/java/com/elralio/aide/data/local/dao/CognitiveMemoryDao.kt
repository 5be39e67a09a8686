/*
 * Reads and maintains per-driver rows of cognitive_memories, each carrying a tag_type, key, value,
 * confidence, confirm_count and synced flag. Rows arrive through the REPLACE inserts and leave
 * through expiry, low-confidence and capacity deletes. PERMANENT rows are excluded from decay and
 * from both confidence-based deletes, and markAsPermanent turns an AUTO_LEARNED row into one.
 * Decay, reinforcement and the low-confidence delete touch only rows with synced = 0, so a row
 * that markSynced or markAllSynced has set to 1 stops aging and escapes those queries. Running
 * decayUnseenTags before deleteLowConfidenceTags lets rows that the decay pushes under 0.05 go in
 * the same pass.
 */
package com.elralio.aide.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.elralio.aide.data.model.CognitiveMemory

/**
 * Dao for CognitiveMemory (司机认知标签) operations.
 */
@Dao
interface CognitiveMemoryDao {

    /**
     * Sorts by tag_type first, then by tag_value within each type, so rows of one type come back
     * together; a driver with no rows gives an empty list.
     */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId ORDER BY tag_type, tag_value")
    suspend fun getAllByDriver(driverId: String): List<CognitiveMemory>

    /**
     * Same result as getFeedbackWeights with tagType 'ROUTE_WEIGHT': only that type, strongest
     * confidence first.
     */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = 'ROUTE_WEIGHT' ORDER BY confidence DESC")
    suspend fun getRouteWeights(driverId: String): List<CognitiveMemory>

    /**
     * Works for any tag_type string passed in, highest confidence first; a type with no rows for
     * the driver gives an empty list rather than an error.
     */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = :tagType ORDER BY confidence DESC")
    suspend fun getFeedbackWeights(driverId: String, tagType: String): List<CognitiveMemory>

    /**
     * Returns null when no row has this driver, type and key; LIMIT 1 caps the result at a single
     * row.
     */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = :tagType AND tag_key = :key LIMIT 1")
    suspend fun getByTagKey(driverId: String, tagType: String, key: String): CognitiveMemory?

    @Query("SELECT tag_value FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = :tagType AND tag_key = :key LIMIT 1")
    suspend fun getTagValue(driverId: String, tagType: String, key: String): String?

    @Query("SELECT tag_value FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = :tagType ORDER BY confidence DESC")
    suspend fun getTagValues(driverId: String, tagType: String): List<String>

    /** 高置信度标签 */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND confidence >= :minConfidence ORDER BY confidence DESC")
    suspend fun getHighConfidenceTags(driverId: String, minConfidence: Double): List<CognitiveMemory>

    /** 待同步标签 */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND synced = 0")
    suspend fun getUnsynced(driverId: String): List<CognitiveMemory>

    /** 标记已同步 */
    @Query("UPDATE cognitive_memories SET synced = 1 WHERE id IN (:ids)")
    suspend fun markSynced(ids: List<Long>)

    /** 标记所有同步 */
    @Query("UPDATE cognitive_memories SET synced = 1 WHERE driver_id = :driverId")
    suspend fun markAllSynced(driverId: String)

    /** 批量插入/更新 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(memories: List<CognitiveMemory>)

    /**
     * 清理过期 AUTO_LEARNED 标签。
     * PERMANENT 标签不受影响。
     */
    @Query("DELETE FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = 'AUTO_LEARNED' AND expires_at IS NOT NULL AND expires_at < :now")
    suspend fun deleteExpiredTags(driverId: String, now: Long = System.currentTimeMillis())

    /**
     * Update existing tag weight and reinforcement count.
     * Updates by auto-generated id, not tag_key.
     */
    @Query("UPDATE cognitive_memories SET confidence = :weight, confirm_count = :count, updated_at = :timestamp WHERE id = :id")
    suspend fun updateWeightAndReinforce(
        id: Long,
        weight: Double,
        count: Int,
        timestamp: Long,
    )

    /** Find a tag by its primary key (auto-generated id). */
    @Query("SELECT * FROM cognitive_memories WHERE id = :id LIMIT 1")
    suspend fun getById(id: Long): CognitiveMemory?

    /**
     * Increment confirm_count without updating confidence.
     */
    @Query("""
        UPDATE cognitive_memories SET
            confirm_count = confirm_count + 1,
            updated_at = :now
        WHERE driver_id = :driverId AND synced = 0
            AND last_reinforced_at > :since
    """)
    /**
     * Adds one to confirm_count on every unsynced row of the driver whose last_reinforced_at is
     * strictly later than since, and leaves confidence alone. Because last_reinforced_at is not
     * changed here, a second call with the same since adds one again to the same rows.
     */
    suspend fun reinforceConfirmedTags(
        driverId: String,
        since: Long,
        now: Long = System.currentTimeMillis(),
    )

    /**
     * Decay for unseen tags.
     * weight = weight × (1 - decayRate).
     */
    @Query("""
        UPDATE cognitive_memories SET
            confidence = confidence * (1.0 - :decayRate),
            updated_at = :now
        WHERE driver_id = :driverId AND synced = 0
            AND last_reinforced_at < :unseenSince
            AND tag_type != 'PERMANENT'
    """)
    /**
     * Multiplies confidence by (1 - decayRate) for unsynced, non-PERMANENT rows last reinforced
     * strictly before unseenSince; a NULL last_reinforced_at fails the comparison and is skipped.
     * With the default 0.02 a 0.80 tag drops to 0.784, and repeated calls compound to 0.80 ×
     * 0.98^n.
     */
    suspend fun decayUnseenTags(
        driverId: String,
        unseenSince: Long,
        decayRate: Double = 0.02,
        now: Long = System.currentTimeMillis(),
    )

    /**
     * Delete tags below minimum confidence threshold.
     * PERMANENT tags are never auto-deleted.
     */
    @Query("""
        DELETE FROM cognitive_memories
        WHERE driver_id = :driverId AND confidence < 0.05
            AND tag_type != 'PERMANENT'
            AND synced = 0
    """)
    /**
     * Uses a fixed 0.05 cut-off on unsynced, non-PERMANENT rows. Under the default decay a tag at
     * 0.10 needs 35 passes to fall below it: 0.10 × 0.98^34 ≈ 0.0503, while 0.10 × 0.98^35 ≈
     * 0.0493.
     */
    suspend fun deleteLowConfidenceTags(driverId: String)

    /**
     * Delete lowest confidence non-PERMANENT tags when over capacity.
     */
    @Query("""
        DELETE FROM cognitive_memories WHERE id IN (
            SELECT id FROM cognitive_memories
            WHERE driver_id = :driverId AND tag_type != 'PERMANENT'
            ORDER BY confidence ASC
            LIMIT :limit
        )
    """)
    /**
     * Removes up to limit non-PERMANENT rows with the lowest confidence, synced or not, and rows
     * tied on confidence are picked in no fixed order. A limit of 0 deletes nothing, and in SQLite
     * a negative LIMIT means no limit, so every non-PERMANENT row of the driver would go.
     */
    suspend fun deleteLowestConfidenceNonPermanent(driverId: String, limit: Int)

    /** Get PERMANENT tags. */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = 'PERMANENT' ORDER BY last_seen DESC")
    suspend fun getPermanentTags(driverId: String): List<CognitiveMemory>

    /**
     * Counts rows of every type, PERMANENT included, while the capacity delete can only remove
     * non-PERMANENT rows, so this count can stay above a target when many rows are PERMANENT.
     */
    @Query("SELECT COUNT(*) FROM cognitive_memories WHERE driver_id = :driverId")
    suspend fun getTagCountByDriver(driverId: String): Int

    /**
     * Filters only on the given tagType, newest last_seen first; it adds no PERMANENT condition,
     * so any type passed in is returned as is.
     */
    @Query("SELECT * FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = :tagType ORDER BY last_seen DESC")
    suspend fun getPermanentTagsByType(driverId: String, tagType: String): List<CognitiveMemory>

    /**
     * Counts only the driver's PERMANENT rows; getTagCountByDriver minus this value is how many
     * rows the capacity delete can reach.
     */
    @Query("SELECT COUNT(*) FROM cognitive_memories WHERE driver_id = :driverId AND tag_type = 'PERMANENT'")
    suspend fun getPermanentTagCountByDriver(driverId: String): Int

    // ===== Pin 相关操作 =====

    /**
     * 将标签升级为 PERMANENT（标为重要）。
     * 校验：仅允许 AUTO_LEARNED 标签标为重要。
     */
    @Query("""
        UPDATE cognitive_memories SET
            tag_type = 'PERMANENT',
            expires_at = :expiresAt,
            confidence = 1.0,
            updated_at = :now
        WHERE id = :id AND driver_id = :driverId AND tag_type = 'AUTO_LEARNED'
    """)
    /**
     * Changes a row only when id, driver and a current AUTO_LEARNED type all match; otherwise it
     * does nothing, and since it returns nothing the caller cannot tell. The promoted row gets
     * confidence 1.0 and the given expires_at, which deleteExpiredTags then ignores because that
     * query only deletes AUTO_LEARNED rows.
     */
    suspend fun markAsPermanent(
        driverId: String,
        id: Long,
        expiresAt: Long,
        now: Long = System.currentTimeMillis(),
    )

    /** 插入或更新单个标签 */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(memory: CognitiveMemory)

    /** 删除某司机的全部标签 */
    @Query("DELETE FROM cognitive_memories WHERE driver_id = :driverId")
    suspend fun deleteAllByDriver(driverId: String)
}

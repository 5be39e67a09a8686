package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.AiAnalysisCacheEntity

/**
 * Every method suspends, so it can only be called from a coroutine.
 */
interface AiAnalysisCacheDao {
    suspend fun queryByKey(periodType: String, periodKey: String): AiAnalysisCacheEntity?

    suspend fun insert(entity: AiAnalysisCacheEntity): Long

    /**
     * Addresses the row by key and type together, the same pair that queryByKey uses.
     */
    suspend fun updateContent(periodType: String, periodKey: String, content: String, fingerprint: String, createdAt: Long): Int
}

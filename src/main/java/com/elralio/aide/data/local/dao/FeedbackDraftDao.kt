package com.elralio.aide.data.local.dao

import com.elralio.aide.data.model.FeedbackDraft

/**
 * All calls suspend; drafts are looked up and cleared per driver id.
 */
interface FeedbackDraftDao {
    suspend fun save(draft: FeedbackDraft): Long

    suspend fun getLatestDraft(driverUuid: String): FeedbackDraft?

    /**
     * Clears every draft for the driver, while deleteById removes a single row.
     */
    suspend fun deleteByDriver(driverUuid: String)

    suspend fun deleteById(draftId: Long)
}

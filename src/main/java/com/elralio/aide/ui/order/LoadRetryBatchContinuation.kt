/*
 * Reads the retry queue items for a batch, returning an empty list if the DAO call throws.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.data.model.RetryQueueItem

internal suspend fun OrderRecognitionFragment.loadRetryBatch(batchId: String): List<RetryQueueItem> {
    return try {
        retryQueueDao.getByBatchId(batchId)
    } catch (e: Exception) {
        emptyList()
    }
}

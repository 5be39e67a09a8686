package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.AiAnalysisCacheEntity

/**
 * Outcome of [AiCacheRepository.queryAndCompareForManual]: no cached analysis for the period, a
 * cached one whose data fingerprint still matches, or a cached one built from other data.
 */
sealed class AiCacheCompareResult {
    object NOT_FOUND : AiCacheCompareResult()

    data class HIT(val record: AiAnalysisCacheEntity) : AiCacheCompareResult()

    data class CHANGED(val record: AiAnalysisCacheEntity) : AiCacheCompareResult()
}

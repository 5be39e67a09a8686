package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.ProfitResult

internal suspend fun AdviceFragment.saveProfitCache(key: String, calc: ProfitResult, version: Int) {
        cacheRepo.queryAndCompareForManual(
            periodType, key, orders, calc.todayTotalFlow).let { r ->
            // 版本仍然最新
            if (version == aiVersion && binding != null) {
                // Cached advice is shown only on a HIT. Any other result
                // generates advice without forcing a refresh.
                when (r) {
        is AiCacheCompareResult.HIT -> showAdviceContent(r.record.content, cached = true)
        else             -> generateAdvice(forceRefresh = false)
    }
            }
        }
    }

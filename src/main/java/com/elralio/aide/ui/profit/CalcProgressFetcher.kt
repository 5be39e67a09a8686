/*
 * Wraps the calc-progress API call for one order date as a no-argument suspend function. A
 * non-zero response code becomes an IllegalStateException; otherwise the response data is returned
 * cast to a map.
 */
package com.elralio.aide.ui.profit

import dedup.DedupHelpers

/**
 * 文件功能：拉取指定日期 calc-progress 进度的挂起函数，返回码非 0 时抛出异常。
 */
class CalcProgressFetcher(
    private val fragment: ProfitCalculationFragment,
    private val orderDateForProgress: String
) : suspend () -> Map<String, Any>? {
    override suspend fun invoke(): Map<String, Any>? {
        val resp = fragment.apiService.getCalcProgress(orderDateForProgress)
        if (resp.code != 0) {
            throw IllegalStateException(DedupHelpers.concatWithInt("calc-progress code=", resp.code))
        }
        @Suppress("UNCHECKED_CAST")
        return resp.data as Map<String, Any>?
    }
}

/*
 * Fetches one day's calculation progress; a nonzero response code throws, otherwise the data is
 * returned as a nullable map.
 */
package com.elralio.aide.ui.profit

/** 查询某天的计算进度 */
class CalcProgressLoader(
    private val owner: DailyProfitService,
    private val dayKey: String,
) {
    suspend fun load(): Map<*, *>? {
        val api = owner.api
        val r = api.getCalcProgress(dayKey)
        if (r.code != 0) throw IllegalStateException("calc-progress code=${r.code}")
        return r.data as Map<*, *>?
    }
}

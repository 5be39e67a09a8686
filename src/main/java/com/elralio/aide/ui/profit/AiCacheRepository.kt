/*
 * Caches AI analysis text per period type and period key, tagging each entry with a fingerprint
 * that fingerprintCalculator derives from the driver price and the order list. formatPeriodKey
 * builds the key string. queryAndCompareForManual and saveOrUpdate each recompute the fingerprint
 * the same way, so a later HIT needs the same price and orders that were saved. Both methods catch
 * exceptions and log them instead of throwing.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import com.elralio.aide.data.local.dao.AiAnalysisCacheDao
import com.elralio.aide.data.model.AiAnalysisCacheEntity
import com.elralio.aide.ui.profit.AiCacheCompareResult.CHANGED
import com.elralio.aide.ui.profit.AiCacheCompareResult.HIT
import com.elralio.aide.ui.profit.AiCacheCompareResult.NOT_FOUND
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.WeekFields

/**
 * AI 分析缓存仓库：按周期键查询缓存并比较数据指纹，或写入/更新缓存。
 *
 * <p>数据指纹由 [fingerprintCalculator] 根据金额与订单列表计算。
 */
class AiCacheRepository(
    private val dao: AiAnalysisCacheDao,
    private val fingerprintCalculator: OrderCacheKey
) {

    companion object {
        private const val TAG: String = "AiCacheRepository"

        /**
         * periodType + anchor + offset → periodKey。offset 为相对锚点的周期偏移：
         * DAY → LocalDate.toString()（yyyy-MM-dd）/ WEEK → "yyyy-Www"（ISO 周）/ MONTH → "yyyy-MM" / 其它 → anchor.toString()。
         */
        @JvmStatic
        fun formatPeriodKey(periodType: String, anchor: LocalDate, offset: Int): String {
            // Unknown period types fall back to the bare anchor date and ignore offset. For MONTH,
            // YearMonth carries across years, so offset -1 from a January anchor yields December
            // of the previous year.
            return when (periodType) {
                "MONTH" -> YearMonth.from(anchor).plusMonths(offset.toLong()).toString()
                "WEEK" -> {
                    val d = anchor.plusWeeks(offset.toLong())
                    // The week number and the year both come from the ISO week-based fields. A
                    // late-December day that belongs to week 1 therefore gets the following year's
                    // number, not a mismatched calendar year. %02d pads week 1 to W01.
                    val wf = WeekFields.ISO
                    val weekNum = d.get(wf.weekOfWeekBasedYear())
                    String.format("%d-W%02d", d.get(wf.weekBasedYear()), weekNum)
                }
                "DAY" -> anchor.plusDays(offset.toLong()).toString()
                else -> anchor.toString()
            }
        }
    }

    /**
     * 手动分析：查缓存并比较指纹。
     *
     * <p>先按 driverPrice 与 todayOrders 算当前指纹，再按 periodType + periodKey 查询缓存：
     * <ul>
     *   <li>不存在 → [NOT_FOUND]</li>
     *   <li>存在且 dataFingerprint 相等 → [HIT]</li>
     *   <li>存在但指纹不等 → [CHANGED]</li>
     * </ul>
     *
     * <p>异常时记录日志并返回 NOT_FOUND。
     */
    suspend fun queryAndCompareForManual(
        periodType: String,
        periodKey: String,
        todayOrders: List<Any>,
        driverPrice: Double
    ): AiCacheCompareResult {
        return try {
            // The fingerprint is computed first, so a failure in the calculator also ends in the
            // catch branch.
            val currentFp = fingerprintCalculator.buildKey(driverPrice, todayOrders)
            val cached = dao.queryByKey(periodType, periodKey)
            when {
                cached == null -> NOT_FOUND
                cached.dataFingerprint == currentFp -> HIT(cached)
                else -> CHANGED(cached)
            }
        } catch (e: Exception) {
            // A query error is reported as NOT_FOUND, the same as a cache miss.
            val msg = e.message
            Log.e(TAG, "queryAndCompareForManual failed: $msg")
            NOT_FOUND
        }
    }

    /**
     * 落库：将本次 AI 产出写入缓存。
     *
     * <p>指纹由本方法根据传入的 todayOrders 重新计算。已有同键记录则 updateContent 覆盖，
     * 否则 insert。
     *
     * @return true=落库成功；false=失败。
     */
    suspend fun saveOrUpdate(
        periodType: String,
        periodKey: String,
        contentMd: String,
        todayOrders: List<Any>,
        driverPrice: Double
    ): Boolean {
        return try {
            val fp = fingerprintCalculator.buildKey(driverPrice, todayOrders)
            val now = System.currentTimeMillis()
            val existing = dao.queryByKey(periodType, periodKey)
            if (existing == null) {
                dao.insert(
                    AiAnalysisCacheEntity(
                        periodType = periodType,
                        periodKey = periodKey,
                        content = contentMd,
                        dataFingerprint = fp,
                        createdAt = now
                    )
                )
            } else {
                // The update path also overwrites createdAt, so the field records the latest write
                // rather than the first.
                dao.updateContent(
                    periodType = periodType,
                    periodKey = periodKey,
                    content = contentMd,
                    fingerprint = fp,
                    createdAt = now
                )
            }
            true
        } catch (e: Exception) {
            val msg = e.message
            Log.e(TAG, "saveOrUpdate failed: $msg")
            false
        }
    }
}

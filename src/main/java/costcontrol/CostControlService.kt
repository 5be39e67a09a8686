/*
 * Tracks spending per service for each month. recordUsage adds each call's cost to a running
 * total, and isAvailable compares that total with the service's limit. Both methods are
 * synchronized on the instance and roll the month first, so the totals reset on the first call
 * after a month change.
 */
package costcontrol

import android.util.Log
import java.util.Calendar

/**
 * 云服务成本控制
 *
 * 按服务（"asr"、"tts"、"llm"）累计当月费用，超出月度额度后不再放行，
 * 调用方据此降级为离线或本地逻辑。每逢新的自然月重新计数。
 */
class CostControlService {

    companion object {
        private const val TAG = "CostControlService"

        /** 各服务月度额度（元）；llm 与 LlmService 的月度上限一致 */
        private val MONTHLY_LIMITS = mapOf(
            "asr" to 100.0,
            "tts" to 100.0,
            "llm" to 200.0
        )
    }

    private val monthlyUsage = mutableMapOf<String, Double>()
    /**
     * Encoded as year*12+month, where January is month 0 and December is 11, so months of adjacent
     * years never collide.
     */
    private var usageMonth = currentMonth()

    /**
     * 服务在当月是否还有额度；未设额度的服务不受限制
     */
    @Synchronized
    fun isAvailable(service: String): Boolean {
        rollMonth()
        val limit = MONTHLY_LIMITS[service] ?: return true
        // A service is blocked once its total reaches the limit: llm at 199.9 still passes even if
        // the next call goes over, while llm at 200.0 is blocked.
        return (monthlyUsage[service] ?: 0.0) < limit
    }

    /**
     * 记录一次调用的费用
     */
    @Synchronized
    fun recordUsage(service: String, cost: Double) {
        rollMonth()
        // No limit check here, so costs are recorded even past the limit.
        val total = (monthlyUsage[service] ?: 0.0) + cost
        monthlyUsage[service] = total
        Log.d(TAG, "费用记录: service=$service, cost=$cost, monthTotal=$total")
    }

    private fun rollMonth() {
        val month = currentMonth()
        if (month != usageMonth) {
            monthlyUsage.clear()
            usageMonth = month
        }
    }

    private fun currentMonth(): Int {
        val calendar = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
    }
}

/*
 * Answers a daily-income query from local orders alone. It takes the span from local midnight to
 * now, loads the orders in it, and sums amount, distance and duration. With no orders it asks the
 * user to upload screenshots. Otherwise it returns a spoken summary that includes an average
 * hourly rate.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.service.profit.ProfitDefaults
import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.SkillResponse

/**
 * 日收入查询 Skill
 *
 * 查询当日收入汇总 + 平均时薪。
 * 本地纯计算，无需云服务。
 *
 * @property orderDao 订单数据访问
 * @property profitCalculationService 利润计算服务
 */
class DailyIncomeSkill(
    private val orderDao: OrderDao,
    private val profitCalculationService: ProfitDefaults
) : AsyncRequestHandler {

    private val intent: String = "QUERY_DAILY_INCOME"

    override suspend fun process(params: Map<String, Any>): SkillResponse {
        // 获取今日0点至当前时间
        val calendar = java.util.Calendar.getInstance().apply {
            set(java.util.Calendar.HOUR_OF_DAY, 0)
            set(java.util.Calendar.MINUTE, 0)
            set(java.util.Calendar.SECOND, 0)
            set(java.util.Calendar.MILLISECOND, 0)
        }
        // The start is midnight in the device's default time zone, taken from a Calendar with
        // every field below the day cleared.
        val startOfDay = calendar.timeInMillis
        val endOfDay = System.currentTimeMillis()

        // 查询当日订单
        val orders = orderDao.getOrdersByTimeRange(startOfDay, endOfDay)

        if (orders.isEmpty()) {
            return SkillResponse("还没找到您今天的订单记录。请先上传今天的订单截图，我才能为您计算哦。")
        }

        // 汇总数据
        val totalIncome = orders.sumOf { it.amount.toDoubleOrNull() ?: 0.0 }
        val totalDistance = orders.sumOf { it.distance }
        val totalDuration = orders.sumOf { it.duration }
        // 计算平均时薪（元/小时）：totalIncome / (totalDuration / 60.0)
        val avgHourly = if (totalDuration > 0) {
            // Duration is treated as minutes, so 120 yuan over 90 minutes gives 120 / 1.5 = 80.0
            // per hour. A total duration of zero yields 0.0 instead of dividing by zero.
            totalIncome / (totalDuration / 60.0)
        } else 0.0

        // 生成合成TTS文本
        val text = "您今天上传了${orders.size}单，" +
                "总收入${String.format("%.2f", totalIncome)}元，" +
                "总里程${String.format("%.1f", totalDistance)}公里，" +
                "平均时薪${String.format("%.1f", avgHourly)}元。"

        return SkillResponse(text)
    }
}

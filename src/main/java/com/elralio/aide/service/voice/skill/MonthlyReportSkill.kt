/*
 * Builds the monthly income voice briefing. process works out the start of last month, this month
 * and next month from the device clock, then loads each month's orders through OrderDao. It hands
 * both lists to buildReport and speaks the report's total commission, anomaly count and appealable
 * amount.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.service.profit.MonthlyCommissionReport
import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.SkillResponse
import java.util.Calendar

/**
 * 月度报表技能
 *
 * 查询逻辑:
 * 1) 通过 OrderDao 获取本月和上月的订单
 * 2) 交给 MonthlyCommissionReport.buildReport() 生成完整报告
 * 3) 构造简短语音文本返回
 */
class MonthlyReportSkill(
    private val monthlyReportService: MonthlyCommissionReport,
    private val orderDao: OrderDao,
) : AsyncRequestHandler {
    private val intent: String = "QUERY_MONTHLY_REPORT"

    /**
     * The entities map is ignored, so the month is always the current one in the default time
     * zone.
     */
    override suspend fun process(entities: Map<String, Any>): SkillResponse {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH counts from zero, so in March it reads 2 and month becomes 3.
        val month = calendar.get(Calendar.MONTH) + 1

        // 本月起始时间
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        // Clearing the time fields makes startOfMonth exactly midnight on the 1st.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        val startOfMonth = calendar.timeInMillis

        // 上月起始时间和下月起始时间
        calendar.add(Calendar.MONTH, -1)
        // Calendar rolls the year over, so in January this lands on December 1 of the previous
        // year.
        val startOfLastMonth = calendar.timeInMillis
        calendar.add(Calendar.MONTH, 1)
        // Two forward steps from last month's start reach next month's 1st, e.g. Feb 1 → Mar 1 →
        // Apr 1 in March. startOfMonth ends one query and starts the other.
        calendar.add(Calendar.MONTH, 1)
        val startOfNextMonth = calendar.timeInMillis

        // 获取本月订单
        val orders = orderDao.getOrdersByTimeRange(startOfMonth, startOfNextMonth)

        // 获取上月订单
        val lastOrders = orderDao.getOrdersByTimeRange(startOfLastMonth, startOfMonth)

        // 构建报告
        val report = monthlyReportService.buildReport(
            year, month, orders, lastOrders
        )

        // 构造简短语音文本
        val spoken = StringBuilder().apply {
            append("这是您本月的收入简报：")
            // "%.2f" rounds to two decimals in the default locale, e.g. 123.456 becomes "123.46".
            append("总抽成${String.format("%.2f", report.totalCommission)}元，")
            append("异常订单${report.anomalyCount}笔，")
            append("可申诉金额约${String.format("%.2f", report.appealableAmount)}元。")
            append("完整报告已准备，需要我屏幕展开详情吗？")
        }

        return SkillResponse(
            spoken.toString(),
        )
    }
}

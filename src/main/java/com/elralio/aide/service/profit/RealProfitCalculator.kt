/*
 * Works out a driver's income, costs, net profit and hourly rate for a time range by combining the
 * backend order list with local clock-in mileage records, refuel records and the records from
 * zalleRiaRecordDao. calculateProfit is the only public entry: it resolves the profile in force
 * through CostPeriods, sums order income, picks the single-day or multi-day mileage path by whole
 * days in the range, then prices energy and fixed cost and builds every display metric from the
 * same order list. The instance holds only its DAOs and apiService, so nothing carries over
 * between calls. Most queries are wrapped so that a failed DAO or API call reduces that one figure
 * to zero, null or an empty list instead of aborting the result. The order API is queried again by
 * calcOnlineDuration and, for company-provided vehicles, once per calcMonthlyFixedCost call
 * through getMonthlyIncome.
 */
package com.elralio.aide.service.profit

import android.util.Log
import com.elralio.aide.data.local.dao.ZalleRiaRecordDao
import com.elralio.aide.data.local.dao.MileageRecordDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.RefuelRecordDao
import com.elralio.aide.data.model.BreakEvenPoint
import com.elralio.aide.data.model.CostPeriod
import com.elralio.aide.data.model.CostPeriods
import com.elralio.aide.data.model.HourDensity
import com.elralio.aide.data.model.HourlyRateLevel
import com.elralio.aide.data.model.IncomeAccountMetrics
import com.elralio.aide.data.model.MileageRecord
import com.elralio.aide.data.model.OnlineDurationResult
import com.elralio.aide.data.model.OperatingMileageResult
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.OrderSummary
import com.elralio.aide.data.model.PlatformBreakdown
import com.elralio.aide.data.model.PriceRange
import com.elralio.aide.data.model.ProfileConfig
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.data.model.UniversalFormulaResult
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.ui.order.PlatformNames as PlatformLabels
import kotlinx.coroutines.withTimeout
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 真实利润计算器
 *
 * 用真实订单与打卡数据计算利润。
 *
 * 四档时薪（按顺序取第一个可用值）：
 *   1. 超精算  — 悬浮时钟打卡累计 ≥ 30min
 *   2. 精算    — 出收车打卡间隔 ≥ 30min
 *   3. 订单时间推算 — ≥2单自动推算
 *   4. 估算    — 兜底 = 收入÷档案日均在线时长（缺省 8h）
 *
 * 能耗来源优先级（单日）：
 *   1. 通用补能公式（加油总价÷加油里程×出收车里程差）
 *   2. 按能源类型动态计算
 */
class RealProfitCalculator(
    private val refuelRecordDao: RefuelRecordDao,
    private val mileageRecordDao: MileageRecordDao,
    private val orderDao: OrderDao,
    internal val apiService: ApiService,
    private val zalleRiaRecordDao: ZalleRiaRecordDao
) {

    companion object {
        private const val TAG = "RealProfitCalculator"
        const val OPERATING_MILEAGE_TIMEOUT_MS = 60_000L
        private const val MIN_FLOATING_CLOCK_DURATION_S = 1800  // 30分钟 = 1800秒
        private const val MIN_PUNCH_SPAN_MS = 30 * 60 * 1000L   // 30分钟 = 1800000ms
        private const val MILLIS_PER_HOUR = 3_600_000.0
        private const val DEFAULT_FUEL_PRICE = 7.5
    }

    // ═══════════════════════════════════════════════════════════════════
    // 主入口：计算利润
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 计算利润
     *
     * @param driverUid 账号 uid
     * @param profile 档案配置
     * @param startTime 开始时间戳（毫秒）
     * @param endTime 结束时间戳（毫秒）
     * @param dateStr 日期字符串 yyyy-MM-dd（本地查询 mileage_record / refuel_record）
     * @param costPeriods 成本周期列表
     */
    suspend fun calculateProfit(
        driverUid: String,
        profile: ProfileConfig,
        startTime: Long,
        endTime: Long,
        dateStr: String,
        costPeriods: List<CostPeriod>
    ): ProfitResult {

        // ── 按统计区间取生效的档案 ──
        val refDate = epochMillisToLocalDate(if (endTime - startTime <= 86_400_000L) startTime else endTime - 1)
        // refDate is the start day for spans of at most 86,400,000 ms and the last covered day
        // otherwise; endTime - 1 keeps an exclusive midnight end on the previous day, so a week
        // ending at midnight resolves to its seventh day. effectiveProfile drives the single-day
        // energy path, the energy note, online hours, the fallback hourly rate and the vehicle
        // label, while fixed cost and multi-day energy receive the raw profile and resolve periods
        // per day themselves.
        val effectiveProfile = CostPeriods.at(profile, costPeriods, refDate)

        // ── 查询真实订单数据（后端API，支持任意时间范围） ──
        var realOrders: List<Order> = emptyList()
        // An API failure leaves realOrders empty, and null data does the same, so income, order
        // mileage and every order metric below become zero or empty instead of the whole
        // calculation failing.
        try {
            realOrders = apiService.getOrderList(startTime, endTime).data ?: emptyList()
            Log.d(TAG, "后端API查询到${realOrders.size}单 (start=$startTime, end=$endTime)")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to query orders from backend API", e)
            realOrders = emptyList()
        }

        // Each order contributes actualAmount when positive, otherwise its driverTotalIncome
        // string parsed as a number, and 0 when that is null or not numeric; for example
        // actualAmount 0 with driverTotalIncome "25.5" adds 25.5. getMonthlyIncome,
        // summarizeIncome and buildPlatformBreakdown repeat this same per-order rule.
        val totalIncome = realOrders.sumOf { order ->
            if (order.actualAmount > 0) order.actualAmount
            else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
        }
        Log.d(TAG, "今日总流水=$totalIncome (订单数=${realOrders.size})")

        // ── 里程计算（多天聚合 / 单日，按天打卡优先） ──
        val rangeDays = ((endTime - startTime) / (24 * 60 * 60 * 1000L)).toInt()
        // rangeDays comes from integer division of the span by 86,400,000 ms, so anything under
        // two full days (0 or 1) takes the single-day path keyed by dateStr; a 36-hour span gives
        // 1 and is treated as one day, while a 48-hour span gives 2 and aggregates per day across
        // the range.
        val rangeMileage = if (rangeDays > 1) {
            calcRangeMileage(driverUid, startTime, endTime, realOrders)
        } else {
            calcDailyClockMileage(driverUid, dateStr, realOrders)
        }

        // totalMileage is the clocked operating mileage (0 when no day was clocked); runMileage,
        // which energy cost is priced on, falls back to the summed order mileage when no clock
        // total exists.
        val totalMileage = rangeMileage.operatingMileage
        val runMileage = if (rangeMileage.hasClockMileage && totalMileage > 0) totalMileage
                         else rangeMileage.orderMileage

        Log.d(TAG, "打卡总里程=$totalMileage km (clocked=${rangeMileage.hasClockMileage}, " +
              "rangeDays=$rangeDays, orderMileage=${rangeMileage.orderMileage}, emptyMileage=${rangeMileage.emptyMileage})")

        // ── 出收车里程差值：多天取打卡汇总里程，单日查当天打卡 ──
        val clockMileageDiff = if (rangeDays > 1) {
            // On multi-day ranges the summed clock mileage stands in for the start/end difference,
            // and 0 when nothing was clocked, which later decides whether the universal formula
            // note can be active.
            if (rangeMileage.hasClockMileage) totalMileage else 0.0
        } else {
            // Single-day ranges read the day's START and END captures again; this accepts an END
            // equal to START (giving 0), whereas calcDailyClockMileage needs a strict increase.
            calcClockMileageDiff(driverUid, dateStr)
        }

        // ── 能耗：fixed 模式按 0.5 × 里程；单日走通用公式，多天按成本周期分段 ──
        val energyCost: Double = if (rangeDays <= 1) {
            // Any energyCostMode other than "fixed" prices energy from refuel or profile data;
            // "fixed" charges a flat 0.5 per km of runMileage, so 120 km costs 60.
            if (effectiveProfile.energyCostMode != "fixed") {
                calcUniversalEnergyCost(effectiveProfile, clockMileageDiff, runMileage, driverUid)
            } else {
                0.5 * runMileage
            }
        } else {
            if (effectiveProfile.energyCostMode != "fixed") {
                // The raw profile and costPeriods are passed instead of effectiveProfile because
                // this path resolves a separate profile for each cost period inside the range.
                calcMultiPeriodEnergyCost(profile, costPeriods, runMileage, driverUid, realOrders,
                                           startTime, endTime)
            } else {
                0.5 * runMileage
            }
        }
        Log.d(TAG, "energyCost=$energyCost (rangeDays=$rangeDays, energyType=${effectiveProfile.energyType}, " +
              "mode=${effectiveProfile.energyCostMode})")

        // ── 能耗说明：电价、油价与通用公式是否可用 ──
        val hasElectricityPrice = (effectiveProfile.commercialElectricityPrice
            ?: effectiveProfile.homeElectricityPrice) != null &&
            (effectiveProfile.dailyEnergyConsumption ?: 0.0) > 0.0
        // hasElectricityPrice needs a commercial or home price plus a positive
        // dailyEnergyConsumption; hasFuelPrice is true when the last three refuel records yield an
        // average cost per km or the profile has both a fuel price and a consumption for its
        // energy type.
        val hasFuelPrice = loadAverageEnergyCost(driverUid) != null || calcFuelCostPerKm(effectiveProfile) != null
        // universalFormulaActive runs calcUniversalFormula again on clockMileageDiff and only
        // reports whether refuel data could price that mileage; it does not check which path
        // actually produced energyCost.
        val universalFormulaActive = if (clockMileageDiff > 0.0) {
            calcUniversalFormula(driverUid, clockMileageDiff).isTriggered
        } else {
            false
        }
        // The text built here is stored in the result's energyMissing field.
        val energyCostNote = EnergyCostLabels.describeEnergyCost(effectiveProfile.energyType, runMileage,
                                                      hasElectricityPrice, hasFuelPrice, universalFormulaActive)

        // ── 在线时长（打卡 → 订单时间 → 档案日均） ──
        val onlineResult = calcOnlineDuration(driverUid, dateStr, startTime, endTime,
                                              effectiveProfile.dailyOnlineHours)

        // ── 固定成本 ──
        val fixedCost = calcFixedCostForOrders(profile, costPeriods, driverUid, startTime, endTime)
        // periodDays turns the range fixed cost into a per-day figure: 25 days or more divides by
        // the actual length of the start month in the default zone, 6 to 24 days by 7, anything
        // shorter by 1; these bands are wider than those in calcDailyFixedCost.
        val periodDays = when {
            rangeDays >= 25 -> Calendar.getInstance().apply { timeInMillis = startTime }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
            rangeDays >= 6 -> 7
            else -> 1
        }
        // On a week range with fixedCost 280 and periodDays 7, dailyFixedCost is 40.
        val dailyFixedCost = if (periodDays > 0) fixedCost / periodDays else fixedCost
        // netProfit covers the whole range: income 500 with energy 60 and fixed 120 gives 320.
        val netProfit = totalIncome - energyCost - fixedCost

        // ── 超精算时薪（优先级0：悬浮时钟打卡，≥30min） ──
        val ultraProcision = calcUltraPreciseHourlyRate(driverUid, startTime, totalIncome, endTime)
        // ── 精算时薪（优先级1：出收车打卡） ──
        val preciseHourly = if (rangeDays <= 1) calcPreciseHourlyRate(totalIncome, driverUid, dateStr)
                            else HourlyRateLevel(0.0, "精算", "精算", false)
        // ── 订单时间推算时薪（优先级2：≥2单起） ──
        val orderInferred = estimateHourlyRateFromOrders(totalIncome, realOrders)
        // ── 档案估算时薪（兜底） ──
        val profileHours = if (!(effectiveProfile.dailyOnlineHours > 0.0)) 8.0 else effectiveProfile.dailyOnlineHours
        // The profile estimate is always marked available, with hours taken from dailyOnlineHours
        // or 8 when that value is not above zero (the negated comparison also sends NaN to 8);
        // income 400 over the default 8 hours gives 50.
        val profileEstimate = HourlyRateLevel(totalIncome / profileHours, "估算", "估算", true)

        // ── 时薪等级选择：取第一个可用档 ──
        val hourlyRateLevels = listOf(ultraProcision, preciseHourly, orderInferred, profileEstimate)
        // List order is the priority: the first level with isAvailable set wins even if later
        // levels also have values, so 5,400 clocked seconds beat a valid start/end span. Multi-day
        // ranges always skip the precise level, and the profile estimate guarantees some level is
        // picked.
        val realHourlyRate = hourlyRateLevels.firstOrNull { it.isAvailable }?.value ?: 0.0
        Log.d(TAG, "时薪四级: ultra=${ultraProcision.value}(avail=${ultraProcision.isAvailable}), " +
              "precise=${preciseHourly.value}(avail=${preciseHourly.isAvailable}), " +
              "estOrder=${orderInferred.value}(avail=${orderInferred.isAvailable}), " +
              "estProfile=${profileEstimate.value}(avail=${profileEstimate.isAvailable}), " +
              "选中realHourlyRate=$realHourlyRate")

        // ── 悬浮窗打卡累计秒数 ──
        val zalleRiaSeconds: Long = try {
            // This sums the same records that calcUltraPreciseHourlyRate reads, converted to Long,
            // and reports 0 when the query fails.
            zalleRiaRecordDao.getRecordsByDriverAndDate(driverUid, startTime, endTime)
                .sumOf { it.durationSeconds.toLong() }
        } catch (e: Exception) {
            Log.w(TAG, "查询悬浮窗打卡累计失败: ${e.message}")
            0L
        }

        // ── 车辆归属 ──
        val vehicleTypeDisplay = formatVehicleAcquireType(effectiveProfile.vehicleAcquireType)

        // ── 收入账户指标（整段订单聚合，供顶部「收入账户」弹窗读取） ──
        val incomeAccountMetrics = summarizeIncome(realOrders)

        // ── 能耗来源判定：真实（本地有补能数据）优先 ──
        val energySource = resolveEnergySource(driverUid, startTime, endTime)

        // ── 日均固定成本（按自然周期 / 按运营天数） ──
        val (dailyFixedByCalendar, dailyFixedByOperatingDays) =
            calcDailyFixedCost(driverUid, startTime, endTime, fixedCost)

        // ── Break-even ──
        val breakEvenPoint = BreakEvenPoint.calc(totalIncome, energyCost, fixedCost,
                                                  if (rangeMileage.hasClockMileage) totalMileage else 0.0,
                                                  incomeAccountMetrics.validOrderCount, dateStr)

        // ── 空驶比 ──
        val (emptyRunRatio, emptyRunRatioSummary) = buildEmptyRunRatioSummary(
            rangeMileage.emptyMileage,
            if (rangeMileage.hasClockMileage) rangeMileage.operatingMileage else 0.0,
            dateStr
        )

        // ── 平台明细 ──
        val platformList = buildPlatformBreakdown(realOrders)

        // Fields named todayMileage, todayTotalFlow, energyCost, rangeFixedCost and realProfit
        // hold totals for the whole range even on multi-day calls, while dailyFixedCost and the
        // two fixedCostBy fields are per-day values; break-even and the empty ratio receive clock
        // mileage only when a clock total exists, otherwise 0.
        return ProfitResult(
            todayMileage         = totalMileage,
            todayTotalFlow       = totalIncome,
            energyCost           = energyCost,
            dailyFixedCost       = dailyFixedCost,
            rangeFixedCost       = fixedCost,
            realProfit           = netProfit,
            realHourlyRate       = realHourlyRate,
            onlineDuration       = onlineResult,
            zalleRiaDuration = zalleRiaSeconds,
            orderMileage         = rangeMileage.orderMileage,
            emptyMileage         = rangeMileage.emptyMileage,
            operatingMileage     = rangeMileage.operatingMileage,
            nonOperatingMileage  = rangeMileage.nonOperatingMileage,
            commuteMileage       = rangeMileage.commuteMileage,
            hasClockMileage      = rangeMileage.hasClockMileage,
            hasStartClock        = rangeMileage.hasStartClock,
            startClockMileage    = rangeMileage.startClockMileage,
            hourlyRateLevels     = hourlyRateLevels,
            vehicleAcquireTypeLabel = vehicleTypeDisplay,
            vehicleAcquireType   = effectiveProfile.vehicleAcquireType,
            incomeMetrics        = incomeAccountMetrics,
            energyCostSource     = energySource,
            energyMissing        = energyCostNote,
            fixedCostByNaturalDay = dailyFixedByCalendar,
            fixedCostByOperatingDay = dailyFixedByOperatingDays,
            breakEvenPoint       = breakEvenPoint,
            emptyRate            = emptyRunRatio,
            emptyRateText        = emptyRunRatioSummary,
            platformBreakdownList = platformList
        )
    }

    // ═══════════════════════════════════════════════════════════════════
    // 子计算方法
    // ═══════════════════════════════════════════════════════════════════

    /**
     * 在线时长计算：打卡 → 订单时间 → 档案日均
     */
    private suspend fun calcOnlineDuration(
        driverUid: String,
        dateStr: String,
        startTime: Long,
        endTime: Long,
        dailyOnlineHours: Double
    ): OnlineDurationResult {

        // 从本地 mileage_record 查询打卡记录
        try {
            // The START and END captures come from dateStr even when startTime and endTime span
            // several days.
            val startLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "START")
            val endLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "END")
            // A span shorter than 30 minutes (1,800,000 ms) is ignored as a punch error and falls
            // through to the order estimate; START 08:00 and END 17:30 give 9.5 hours marked as
            // not estimated.
            if (startLocal != null && endLocal != null &&
                endLocal.timestamp - startLocal.timestamp >= 30 * 60 * 1000L) {
                val hours = (endLocal.timestamp - startLocal.timestamp) / 3_600_000.0
                return OnlineDurationResult(
                    hours = hours,
                    isEstimated = false,
                    source = "打卡计时"
                )
            }
        } catch (e: Exception) {
            // A DAO failure is only logged, so the order-time estimate below still runs.
            Log.e(TAG, "Failed to query mileage captures", e)
        }

        // 后端API获取订单，从时间跨度推算
        try {
            // The orders are fetched again with the same range instead of being passed in from
            // calculateProfit.
            val orders = apiService.getOrderList(startTime, endTime).data ?: emptyList()
            if (orders.size >= 2) {
                // An orderTime of 0 is treated as missing and dropped, so at least two timed
                // orders are needed.
                val times = orders.map { it.orderTime }.filter { it != 0L }
                if (times.size >= 2) {
                    // times holds at least two entries here, so both max and min exist.
                    val tMax = times.maxOrNull()!!
                    val tMin = times.minOrNull()!!
                    // Equal earliest and latest times are skipped so a zero span never produces
                    // zero hours; first order 09:15 and last 18:45 give 9.5 hours, marked
                    // estimated.
                    if (tMax > tMin) {
                        val hours = (tMax - tMin) / 3_600_000.0
                        return OnlineDurationResult(
                            hours = hours,
                            isEstimated = true,
                            source = "订单时间推算"
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // After a failure the profile value is returned as-is, even 0, unlike the hourly
            // fallback in calculateProfit, which substitutes 8.
            Log.e(TAG, "Failed to query orders for duration", e)
        }

        // Fallback：档案日均在线时长
        return OnlineDurationResult(
            hours = dailyOnlineHours,
            isEstimated = true,
            source = "档案日均"
        )
    }

    /**
     * 多天作业里程（打卡优先，订单兜底）
     */
    private suspend fun calcRangeMileage(
        driverUid: String,
        startTime: Long,
        endTime: Long,
        orders: List<Order>
    ): OperatingMileageResult {
        // Order mileage uses calculatedDistance when positive and the raw distance otherwise, the
        // same rule used in calcDailyClockMileage, calcMultiPeriodEnergyCost and
        // buildPlatformBreakdown.
        val orderMileage = orders.sumOf { order ->
            if (order.calculatedDistance > 0) order.calculatedDistance else order.distance
        }
        try {
            val captures = mileageRecordDao.getRecordsByTimeRange(driverUid, startTime, endTime)
            // 按天分组，每天取最晚的 START 与最晚的 END
            val dailyGroups = captures.groupBy { it.date }
            var totalOperating = 0.0
            for (dayRecords in dailyGroups.values) {
                // Each day pairs its latest START with its latest END and counts only a strict
                // increase: latest START at 10,050 and END at 10,210 add 160 km, while a day with
                // only START, or END not above START, adds nothing.
                val dayStart = dayRecords.filter { it.captureType == "START" }.maxByOrNull { it.timestamp }
                val dayEnd = dayRecords.filter { it.captureType == "END" }.maxByOrNull { it.timestamp }
                if (dayStart != null && dayEnd != null && dayEnd.mileage > dayStart.mileage) {
                    totalOperating += (dayEnd.mileage - dayStart.mileage)
                }
            }
            // When no day contributes, the clock path is abandoned and only order mileage is
            // reported.
            if (totalOperating > 0) {
                // Empty mileage is clock total minus order mileage, floored at 0: 400 clocked and
                // 320 by order gives 80, while 450 by order gives 0.
                val emptyMilesage = (totalOperating - orderMileage).coerceAtLeast(0.0)
                Log.i(TAG, "calcRangeMileage 打卡日汇总命中: total=$totalOperating, order=$orderMileage")
                return OperatingMileageResult(
                    orderMileage = orderMileage,
                    emptyMileage = emptyMilesage,
                    operatingMileage = totalOperating,
                    nonOperatingMileage = 0.0, commuteMileage = 0.0,
                    hasClockMileage = true, hasStartClock = true
                )
            }
            // Without a clock total the result still reports whether any START exists in the range
            // and the mileage of the latest one across all days.
            val latestStart = captures.filter { it.captureType == "START" }.maxByOrNull { it.timestamp }
            return OperatingMileageResult(
                orderMileage = orderMileage,
                emptyMileage = 0.0, operatingMileage = 0.0,
                nonOperatingMileage = 0.0, commuteMileage = 0.0,
                hasClockMileage = false, hasStartClock = latestStart != null,
                startClockMileage = latestStart?.mileage
            )
        } catch (e: Exception) {
            // On a query failure the method falls to the order-only result below, which passes no
            // hasStartClock or startClockMileage values.
            Log.w(TAG, "calcRangeMileage 打卡查询异常: ${e.message}")
        }
        // Order mileage is still reported after a clock query failure, so calculateProfit can
        // price energy on it.
        return OperatingMileageResult(
            orderMileage = orderMileage, emptyMileage = 0.0, operatingMileage = 0.0,
            nonOperatingMileage = 0.0, commuteMileage = 0.0,
            hasClockMileage = false
        )
    }

    /**
     * 按天计算里程汇总：
     *   总作业里程 = 收车打卡里程 - 出车打卡里程
     *   空驶与通勤 = 总作业里程 - 订单里程
     *   非作业 = 0.0
     *   通勤 = 0.0
     */
    private suspend fun calcDailyClockMileage(
        driverUid: String,
        dateStr: String,
        orders: List<Order>
    ): OperatingMileageResult {
        val orderMileage = orders.sumOf { order ->
            if (order.calculatedDistance > 0) order.calculatedDistance else order.distance
        }

        // Each capture query fails independently to null, so a failing END query still lets
        // hasStartClock report the START capture.
        val startClock: MileageRecord? = try {
            mileageRecordDao.getTodayCapture(driverUid, dateStr, "START")
        } catch (e: Exception) {
            Log.w(TAG, "查询出车打卡失败: ${e.message}"); null
        }

        // Both queries match dateStr and a capture type; which record is returned when several
        // exist for that day is up to the DAO.
        val endClock: MileageRecord? = try {
            mileageRecordDao.getTodayCapture(driverUid, dateStr, "END")
        } catch (e: Exception) {
            Log.w(TAG, "查询收车打卡失败: ${e.message}"); null
        }

        // Only a strictly rising odometer counts: START 52,300 and END 52,480 give 180 km, and
        // with 150 km of orders the empty-plus-commute figure is 30.
        if (startClock != null && endClock != null && endClock.mileage > startClock.mileage) {
            val operatingMileage = endClock.mileage - startClock.mileage
            val emptyMileage = (operatingMileage - orderMileage).coerceAtLeast(0.0)
            Log.i(TAG, "按日打卡里程命中: total=$operatingMileage, order=$orderMileage, emptyAndCommute=$emptyMileage")
            return OperatingMileageResult(
                orderMileage = orderMileage,
                emptyMileage = emptyMileage,
                operatingMileage = operatingMileage,
                nonOperatingMileage = 0.0,
                commuteMileage = 0.0,
                hasClockMileage = true,
                hasStartClock = startClock != null,
                startClockMileage = startClock?.mileage
            )
        }

        // hasStartClock and startClockMileage are still filled, so the result can show that the
        // driver started the day without finishing it.
        Log.i(TAG, "按日未完成出/收车打卡: hasStart=${startClock != null}, orderMileage=$orderMileage")
        return OperatingMileageResult(
            orderMileage = orderMileage,
            emptyMileage = 0.0, operatingMileage = 0.0,
            nonOperatingMileage = 0.0, commuteMileage = 0.0,
            hasClockMileage = false,
            hasStartClock = startClock != null,
            startClockMileage = startClock?.mileage
        )
    }

    /**
     * 精算时薪（优先级1）
     */
    private suspend fun calcPreciseHourlyRate(
        totalIncome: Double,
        driverUid: String,
        dateStr: String
    ): HourlyRateLevel {
        return try {
            // Uses the same START/END pair and 30-minute minimum as calcOnlineDuration: income 600
            // between 08:00 and 18:00 is 10 hours and 60 per hour.
            val startLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "START")
            val endLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "END")
            if (startLocal != null && endLocal != null &&
                endLocal.timestamp - startLocal.timestamp >= 30 * 60 * 1000L) {
                val hours = (endLocal.timestamp - startLocal.timestamp) / 3_600_000.0
                val rate = totalIncome / hours
                HourlyRateLevel(rate, "精算", "精算", true)
            } else {
                HourlyRateLevel(0.0, "精算", "精算", false)
            }
        } catch (e: Exception) {
            // A failure makes this level unavailable, so selection moves on to the order-time
            // level.
            Log.w(TAG, "精算时薪计算失败: ${e.message}")
            HourlyRateLevel(0.0, "精算", "精算", false)
        }
    }

    /**
     * 超精算时薪（优先级0）：悬浮时钟打卡累计 ≥ 1800 秒才采用
     */
    private suspend fun calcUltraPreciseHourlyRate(
        driverUid: String,
        startTime: Long,
        totalIncome: Double,
        endTime: Long
    ): HourlyRateLevel {
        return try {
            // The records cover startTime to endTime, so unlike the precise level this one also
            // applies to multi-day ranges.
            val records = zalleRiaRecordDao.getRecordsByDriverAndDate(driverUid, startTime, endTime)
            val totalSeconds = records.sumOf { it.durationSeconds }
            // 1,800 seconds is the 30-minute minimum; 5,400 seconds is 1.5 hours, so income 180
            // gives 120 per hour.
            if (totalSeconds >= 1800) {
                HourlyRateLevel(totalIncome / (totalSeconds / 3600.0), "超精算", "超精算", true)
            } else {
                Log.w(TAG, "超精算时薪降级: 打卡累计${totalSeconds}秒 < 1800秒(30分钟)，不采用超精算")
                HourlyRateLevel(0.0, "超精算", "超精算", false)
            }
        } catch (e: Exception) {
            Log.w(TAG, "超精算时薪计算失败: ${e.message}")
            HourlyRateLevel(0.0, "超精算", "超精算", false)
        }
    }

    /**
     * 订单时间推算时薪（优先级2）：最早与最晚订单的时间跨度
     */
    private fun estimateHourlyRateFromOrders(totalIncome: Double, orders: List<Order>): HourlyRateLevel {
        return try {
            // Needs two orders with nonzero, distinct orderTime values; income includes untimed
            // orders but the span only covers timed ones, so 480 over a 09:00 to 17:00 span gives
            // 60.
            if (orders.size >= 2) {
                val times = orders.map { it.orderTime }.filter { it != 0L }
                if (times.size >= 2) {
                    val latest = times.max()
                    val earliest = times.min()
                    if (latest > earliest) {
                        return HourlyRateLevel(totalIncome / ((latest - earliest) / 3_600_000.0), "估算", "估算", true)
                    }
                }
            }
            // This level carries the same 估算 label as the profile fallback, so the two can be told
            // apart only by position in the list.
            HourlyRateLevel(0.0, "估算", "估算", false)
        } catch (e: Exception) {
            Log.w(TAG, "订单时间推算时薪失败: ${e.message}")
            HourlyRateLevel(0.0, "估算", "估算", false)
        }
    }

    /**
     * 多天能耗计算：按成本周期拆分里程，每段用该周期生效的档案计算能耗
     */
    private suspend fun calcMultiPeriodEnergyCost(
        profile: ProfileConfig,
        costPeriods: List<CostPeriod>,
        totalMileage: Double,
        driverUid: String,
        orders: List<Order>,
        startTime: Long,
        endTime: Long
    ): Double {
        // 统计日列表
        val dateList = buildDateRange(startTime, endTime)
        // 按周期拆分里程
        val costPeriodMap = CostPeriods
        // Untimed orders are left out, so their distance is missing from the per-date mileage that
        // sets the period shares.
        val ordersInRange = orders.filter { it.orderTime > 0 }
        // Dates use the system default zone, matching buildDateRange, so order dates line up with
        // the date list handed to splitByPeriod.
        val mileageByDate = ordersInRange.groupBy { order ->
            epochMillisToLocalDate(order.orderTime)
        }.mapValues { (_, os) ->
            os.sumOf { order ->
                if (order.calculatedDistance > 0) order.calculatedDistance else order.distance
            }
        }
        // Each entry's value is used below as a fraction of totalMileage, so the split follows
        // where order mileage fell while the mileage priced is runMileage, which may be the clock
        // total.
        val mileageByPeriod = costPeriodMap.splitByPeriod(costPeriods, dateList, mileageByDate)
        // Zero or one entry means the range sits in a single period, so one profile resolved on
        // the last covered day prices all the mileage.
        if (mileageByPeriod.size <= 1) {
            // 没有周期切换，用最后一天生效的 profile 算
            val adjusted = CostPeriods.at(profile, costPeriods, dateList.last())
            return calcDynamicEnergyCost(adjusted, totalMileage, driverUid)
        }
        // 每段按里程占比 × 总里程，用该段周期对应的 profile 计算
        var totalEnergyCost = 0.0
        for ((period, share) in mileageByPeriod) {
            // The profile for a period is resolved on the first range date that
            // CostPeriods.periodOn maps to it.
            val date = dateList.first { CostPeriods.periodOn(costPeriods, it) == period }
            val adjusted = CostPeriods.at(profile, costPeriods, date)
            // With 600 km and shares 0.4 and 0.6, 240 km is priced on the first period's profile
            // and 360 km on the second's, and the costs are added.
            totalEnergyCost += calcDynamicEnergyCost(adjusted, totalMileage * share, driverUid)
        }
        return totalEnergyCost
    }

    /**
     * 有成本周期时逐天取当天生效的档案计算固定成本并累加；无周期时按区间规则计算。
     */
    private suspend fun calcFixedCostForOrders(
        profile: ProfileConfig,
        costPeriods: List<CostPeriod>,
        driverUid: String,
        startTime: Long,
        endTime: Long
    ): Double {
        // Without cost periods the banded range rules apply; with periods every covered day is
        // charged separately.
        if (costPeriods.isEmpty()) {
            return calcRangeFixedCost(profile, driverUid, startTime, endTime)
        }
        var total = 0.0
        // Each date is charged the daily figure for its own month length, so a 7-day range costs
        // seven daily amounts and a 30-day range thirty, independent of the bands in
        // calcRangeFixedCost.
        for (date in buildDateRange(startTime, endTime)) {
            val ym = YearMonth.from(date)
            val adjusted = CostPeriods.at(profile, costPeriods, date)
            // For company-provided vehicles each date here triggers a getMonthlyIncome API call.
            total += calcMonthlyFixedCost(adjusted, driverUid, ym, ym.lengthOfMonth())
        }
        return total
    }

    /**
     * 区间固定成本：
     *   单天 → 当月日均
     *   6~8 天且同月 → 日均 × 7，跨月逐天累加
     *   2~5 天 → 日均 × 天数
     *   其他 → 日均 × 当月天数
     */
    private suspend fun calcRangeFixedCost(
        profile: ProfileConfig, driverUid: String,
        startTime: Long, endTime: Long
    ): Double {
        // totalDays is whole days by integer division, so a span under two days is priced as one
        // day.
        val totalDays = ((endTime - startTime) / (24 * 60 * 60 * 1000L)).toInt()
        // Calendar uses the default zone and locale; Calendar.MONTH is zero-based, hence the + 1
        // when building YearMonth below.
        val startCal = Calendar.getInstance().apply { timeInMillis = startTime }

        // 单天 → 单月日均
        if (totalDays <= 1) {
            // One day costs the start month's daily amount: rent 3,100 in a 31-day month gives
            // 100.
            val ym = YearMonth.of(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1)
            return calcMonthlyFixedCost(profile, driverUid, ym, ym.lengthOfMonth())
        }

        // 非周区间 → 2~5 天按日均 × 天数，其他按日均 × 当月天数
        if (totalDays !in 6..8) {
            // Both multipliers use the daily rate of the start month even when the span runs into
            // the next month.
            val ym = YearMonth.of(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1)
            val monthDays = ym.lengthOfMonth()
            // A span of 2 to 5 days is charged its day count; 9 days and more is charged a whole
            // start month. For example, a 30-day span starting in April is daily rate × 30.
            return calcMonthlyFixedCost(profile, driverUid, ym, monthDays) *
                (if (totalDays < 6) totalDays else monthDays)
        }

        // 周区间且同月 → 日均 × 7
        val endCal = Calendar.getInstance().apply { timeInMillis = endTime - 1 }
        // endCal sits at endTime - 1 so a range ending exactly at midnight counts as ending in the
        // previous month's last day.
        val sameMonth = startCal.get(Calendar.MONTH) == endCal.get(Calendar.MONTH)
        // Within one month the multiplier is 7 even for 6- or 8-day spans; a daily rate of 40
        // gives 280.
        if (sameMonth) {
            val ym = YearMonth.of(startCal.get(Calendar.YEAR), startCal.get(Calendar.MONTH) + 1)
            return calcMonthlyFixedCost(profile, driverUid, ym, ym.lengthOfMonth()) * 7
        }

        // 跨月周区间 → 逐天累加
        var total = 0.0
        // A week crossing months is walked in 24-hour steps from startTime, each step priced with
        // its own month length: three days in a 31-day month and four in a 30-day month give 3 ×
        // (rent / 31) + 4 × (rent / 30).
        var day = startTime
        while (day < endTime) {
            val cal = Calendar.getInstance().apply { timeInMillis = day }
            val ym = YearMonth.of(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1)
            total += calcMonthlyFixedCost(profile, driverUid, ym, ym.lengthOfMonth())
            day += 24 * 60 * 60 * 1000L
        }
        return total
    }

    /**
     * 按车辆获取类型计算日均固定成本：
     * 租赁 = 月租 ÷ 当月天数
     * 自有 = 月折旧（或月供）÷ 当月天数 + 日均保险费 + 日均保养费
     * 公司提供 = 任务额扣除奖励后按日分摊
     */
    private suspend fun calcMonthlyFixedCost(
        profile: ProfileConfig, driverUid: String,
        ym: YearMonth, dayCount: Int
    ): Double {
        // A null or blank acquire type is charged nothing.
        val rawAcquireType = profile.vehicleAcquireType
        if (rawAcquireType.isNullOrBlank()) {
            Log.w(TAG, "司机${driverUid} 未填写车辆获取类型，vehicleAcquireType=$rawAcquireType，固定分摊降级为0.0")
            return 0.0
        }

        val fixed = when (rawAcquireType) {
            "租赁" -> {
                // A rent that is not positive counts as 0: a monthly rent of 3,000 over a 30-day
                // month gives 100 per day.
                val monthly = if (profile.monthlyRent > 0) profile.monthlyRent else 0.0
                val dailyMonthly = monthly / dayCount  // 月租/当月天数
                dailyMonthly
            }
            "自有", "自有全款", "自有贷款" -> {
                // The monthly installment replaces depreciation only for 自有贷款 with
                // useMonthlyInstallmentAsDep set and a positive installment; other owned types
                // never use it.
                val monthlyCost = if (rawAcquireType == "自有贷款" && profile.useMonthlyInstallmentAsDep
                    && profile.monthlyInstallment != null && profile.monthlyInstallment!! > 0) {
                    Log.i(TAG, "贷款模式月供折旧口径: monthlyDep=${profile.monthlyInstallment} (useMonthlyInstallmentAsDep=true)")
                    profile.monthlyInstallment!!
                } else if (rawAcquireType == "自有贷款" && profile.useMonthlyInstallmentAsDep
                    && (profile.monthlyInstallment == null || profile.monthlyInstallment!! <= 0)) {
                    // With the flag set but no positive installment, the charge is the same
                    // accounting depreciation as the plain branch below.
                    Log.i(TAG, "贷款模式月供缺失，沿用会计折旧口径")  // 自动回退
                    if (profile.vehiclePrice != null && profile.serviceLifeMonths != null && profile.serviceLifeMonths!! > 0)
                        profile.vehiclePrice!! / profile.serviceLifeMonths!!
                    else (profile.monthlyDepreciation ?: 0.0).coerceAtLeast(0.0)
                } else {
                    // Vehicle price over service-life months wins when both are set and the months
                    // are positive, otherwise monthlyDepreciation floored at 0: 180,000 over 60
                    // months is 3,000 a month, 100 a day in a 30-day month.
                    if (profile.vehiclePrice != null && profile.serviceLifeMonths != null && profile.serviceLifeMonths!! > 0)
                        profile.vehiclePrice!! / profile.serviceLifeMonths!!
                    else (profile.monthlyDepreciation ?: 0.0).coerceAtLeast(0.0)
                }
                var dailyFixed = monthlyCost / dayCount  // 月折旧/贷款/当月天数
                // Insurance and maintenance are spread over 365 days regardless of dayCount: 7,300
                // a year adds 20 per day.
                val dailyInsurance = (profile.annualInsurance ?: 0.0).coerceAtLeast(0.0) / 365.0
                val dailyMaintain = (profile.annualMaintenance ?: 0.0).coerceAtLeast(0.0) / 365.0
                dailyFixed += dailyInsurance
                dailyFixed += dailyMaintain
                dailyFixed
            }
            "公司提供" -> {
                // The whole calendar month's income is fetched because bonus tiers and overage
                // shares are judged against monthly takings, not the range's.
                val monthlyIncome = getMonthlyIncome(driverUid, ym)
                val actualBase = profile.actualBaseTaskAmount
                // A missing, zero, negative or NaN actualBaseTaskAmount falls back to the contract
                // template.
                if (actualBase == null || !(actualBase > 0.0)) {
                    // 无实际任务额时用合同模板兜底
                    calcContractTemplateCost(profile, dayCount, monthlyIncome)
                } else {
                    calcActualBaseTaskCost(profile, dayCount, monthlyIncome)
                }
            }
            else -> {
                // Any other acquire type string is charged nothing.
                Log.w(TAG, "司机${driverUid} 的vehicleAcquireType=${rawAcquireType} 未匹配四态，固定分摊降级为0.0")
                0.0
            }
        }
        return fixed
    }

    /**
     * 实际任务额公式：(任务额 × 日数 - 总奖励 - 司机超额分成) ÷ 日数 = 日固定成本
     * 超额分成比例不在 [0, 1] 时不扣超额分成。
     */
    private fun calcActualBaseTaskCost(profile: ProfileConfig, dayCount: Int, monthlyIncome: Double): Double {
        // The caller already checked for a positive base, but this method repeats the check and
        // returns 0 on its own.
        val actualBase = profile.actualBaseTaskAmount ?: return 0.0
        if (actualBase <= 0.0) return 0.0
        val days = dayCount.toDouble()
        // Example with base 300 over 30 days: 9,000 task total; income 12,000 reaching a tier
        // worth 500; ratio 0.2 gives an overage share of (12,000 − 9,000) × 0.2 = 600; net 9,000 −
        // 500 − 600 = 7,900, which is 263.33 per day.
        val baseTaskTotal = actualBase * days
        val totalBonus = calcTotalBonus(monthlyIncome,
            profile.actualBonusThreshold1, profile.actualBonusAmount1,
            profile.actualBonusThreshold2, profile.actualBonusAmount2,
            profile.actualBonusThreshold3, profile.actualBonusAmount3
        )
        val overRatio = profile.actualOverRatio
        val netCost = if (overRatio != null && overRatio >= 0.0 && overRatio <= 1.0) {
            // Income below the task total gives no overage share, because of the max with 0.
            val driverOverIncome = maxOf(0.0, monthlyIncome - baseTaskTotal) * overRatio
            Log.d(TAG, "actual+超额分成: baseTaskTotal=$baseTaskTotal, monthlyIncome=$monthlyIncome, " +
                  "totalBonus=$totalBonus, driverOverIncome=$driverOverIncome")
            baseTaskTotal - totalBonus - driverOverIncome
        } else {
            if (overRatio != null) {
                Log.w(TAG, "actual_over_ratio超范围=$overRatio，退回contract_ocr_v1逻辑")
            }
            baseTaskTotal - totalBonus
        }
        // The daily cost is floored at 0 when bonuses and overage share exceed the task total.
        return (netCost / days).coerceAtLeast(0.0)
    }

    /** 模板兜底公式：baseTaskAmount × 日数 - 总奖励，再 ÷ 日数 = 日固定成本 */
    private suspend fun calcContractTemplateCost(profile: ProfileConfig, dayCount: Int, monthlyIncome: Double): Double {
        // With neither an actual base nor a template id, the company-provided charge is 0.
        val templateId = profile.contractTemplateId
        if (templateId == null) {
            Log.w(TAG, "公司提供模式actual_base_task_amount和contract_template_id均为NULL，双重兜底失败，固定分摊降级为0.0")
            return 0.0
        }

        return try {
            // The template call is limited to 800 ms; the timeout exception is caught below like
            // any other failure and yields 0.
            val response = withTimeout(800) {
                apiService.getContractTemplate(templateId)
            }
            val template = response.data
            // A missing or non-positive template base yields 0 instead of a negative cost.
            if (template == null) {
                Log.w(TAG, "合同模板不存在，降级返回0.0")
                0.0
            } else if (template.baseTaskAmount <= 0) {
                Log.w(TAG, "合同模板配置错误，baseTaskAmount=${template.baseTaskAmount}，降级返回0.0")
                0.0
            } else {
                val totalBonus = calcTotalBonus(monthlyIncome,
                    template.bonusThreshold1, template.bonusAmount1,
                    template.bonusThreshold2, template.bonusAmount2,
                    template.bonusThreshold3, template.bonusAmount3
                )
                // Same shape as the actual-base formula but without any overage share: 280 × 30 −
                // 600 bonus = 7,800, so 260 per day.
                val dailyCost = (template.baseTaskAmount * dayCount - totalBonus) / dayCount
                Log.d(TAG, "模板兜底: templateId=$templateId, baseTaskAmount=${template.baseTaskAmount}, totalBonus=$totalBonus, dailyCost=$dailyCost")
                dailyCost.coerceAtLeast(0.0)
            }
        } catch (e: Exception) {
            Log.w(TAG, "合同模板查询失败/超时，降级返回0.0: ${e.message}")
            0.0
        }
    }

    /** 按收入达到的最高档阈值取对应奖励，未达任何档为 0 */
    private fun calcTotalBonus(
        income: Double,
        threshold1: Double?, amount1: Double?,
        threshold2: Double?, amount2: Double?,
        threshold3: Double?, amount3: Double?
    ): Double {
        // Tiers are checked from the highest down and exactly one amount is returned, not a sum:
        // with thresholds 8,000, 10,000 and 12,000, income 11,000 earns the second tier's amount;
        // a tier with a null threshold or amount is skipped.
        if (threshold3 != null && amount3 != null && income >= threshold3) return amount3
        if (threshold2 != null && amount2 != null && income >= threshold2) return amount2
        if (threshold1 != null && amount1 != null && income >= threshold1) return amount1
        return 0.0
    }

    /** 查询司机当月流水（后端API，按自然月） */
    private suspend fun getMonthlyIncome(driverUid: String, ym: YearMonth): Double {
        return try {
            // The month runs from local midnight on its first day to local midnight on the first
            // day of the next month in the system zone.
            val monthStart = ym.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val monthEnd = ym.plusMonths(1).atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            val orders = apiService.getOrderList(monthStart, monthEnd).data ?: emptyList()
            val income = orders.sumOf { order ->
                if (order.actualAmount > 0) order.actualAmount
                else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
            }
            Log.d(TAG, "getMonthlyIncome: driverUid=$driverUid, yearMonth=$ym, income=$income (orders=${orders.size})")
            income
        } catch (e: Exception) {
            // A failed query reports 0 income, which reaches no bonus tier and no overage share.
            Log.w(TAG, "查询司机$driverUid 月度流水失败，降级返回0.0: ${e.message}")
            0.0
        }
    }

    /**
     * 日均固定成本：
     *   first  = 固定成本 ÷ 自然周期天数（25~32 天按当月天数，6~8 天按 7，否则按 1）
     *   second = 固定成本 ÷ 有出车打卡的运营天数
     */
    private suspend fun calcDailyFixedCost(
        driverUid: String,
        startTime: Long,
        endTime: Long,
        fixedCost: Double
    ): Pair<Double, Double> {
        // The millisecond bounds are 25 to 32 days and 6 to 8 days; a span outside both bands
        // divides by 1.
        val startCal = Calendar.getInstance().apply { timeInMillis = startTime }
        val span = endTime - startTime
        val periodDays = if (span >= 2_160_000_000L && span <= 2_764_800_000L) {
            startCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        } else if (span >= 518_400_000L && span <= 691_200_000L) {
            7
        } else {
            1
        }
        // periodDays is always at least 1, so the per-period figure is fixedCost divided by it.
        val perPeriodDay = if (periodDays > 0) fixedCost / periodDays else fixedCost
        // Operating days are the distinct local calendar dates of START captures: fixed 900 with
        // STARTs on three dates gives 300 per operating day.
        val operatingDays = try {
            mileageRecordDao.getRecordsByTimeRange(driverUid, startTime, endTime)
                .filter { it.captureType == "START" }
                .map { SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(it.timestamp)) }
                .distinct()
                .size
        } catch (e: Exception) {
            Log.w(TAG, "运营天数计算失败: ${e.message}")
            0
        }
        // With no START captures the per-operating-day figure is 0, not the full fixed cost.
        val perOperatingDay = if (operatingDays > 0) fixedCost / operatingDays else 0.0
        return Pair(perPeriodDay, perOperatingDay)
    }

    /** 收车-出车打卡差值（从本地 mileage_record 查询） */
    private suspend fun calcClockMileageDiff(driverUid: String, dateStr: String): Double {
        // Reads the same START and END captures as calcDailyClockMileage: 10,000 to 10,180 gives
        // 180.
        try {
            val startLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "START")
            val endLocal = mileageRecordDao.getTodayCapture(driverUid, dateStr, "END")
            // An END below START, a missing capture or a failed query all give 0, which makes
            // calcUniversalEnergyCost skip the refuel formula.
            if (startLocal != null && endLocal != null && endLocal.mileage >= startLocal.mileage) {
                return endLocal.mileage - startLocal.mileage
            }
        } catch (e: Exception) {
            Log.w(TAG, "出收车里程差值计算失败: ${e.message}")
        }
        return 0.0
    }

    /**
     * 单日能耗：出收车里程差值 > 0 时先尝试通用补能公式，
     * 未触发或差值缺失时按能源类型动态计算运营里程能耗
     */
    private suspend fun calcUniversalEnergyCost(
        profile: ProfileConfig,
        clockMileageDiff: Double,
        operatingMileage: Double,
        driverUid: String
    ): Double {
        // Without a positive clock difference the refuel formula is not attempted and the
        // profile-based price is applied to operatingMileage instead.
        if (clockMileageDiff <= 0) {
            Log.i(TAG, "出收车里程差值≤0（clockMileageDiff=$clockMileageDiff），通用公式不触发，降级至按能源类型")
            if (operatingMileage <= 0) {
                Log.w(TAG, "运营里程与出收车里程差值均缺失，能耗置 0")
                return 0.0
            }
            return calcDynamicEnergyCost(profile, operatingMileage, driverUid)
        }
        // The refuel formula prices the clock difference, not operatingMileage, so when it
        // triggers the order-mileage fallback plays no part.
        val universal = calcUniversalFormula(driverUid, clockMileageDiff)
        if (universal.isTriggered) {
            Log.d(TAG, "通用补能公式触发：unitCost=${universal.unitCost}, energyCost=${universal.energyCost}")
            return universal.energyCost
        }
        // When the formula cannot run (fewer than two refuel records or no mileage gap) and no
        // operating mileage exists, energy cost is 0.
        if (operatingMileage <= 0) {
            Log.w(TAG, "运营里程与出收车里程差值均缺失，能耗置 0")
            return 0.0
        }
        return calcDynamicEnergyCost(profile, operatingMileage, driverUid)
    }

    /** 通用补能公式：最近一次加油总价÷两次加油间里程×统计里程 */
    private suspend fun calcUniversalFormula(driverUid: String, totalMileage: Double): UniversalFormulaResult {
        try {
            // Only the two most recent records are read, ordered by mileage so the later refuel is
            // the one priced over the gap.
            val records = refuelRecordDao.getRecentRecords(driverUid, 2)
            if (records.isEmpty()) {
                return UniversalFormulaResult(0.0, 0.0, false)
            }
            val sorted = records.sortedBy { it.mileage }
            // A single refuel record cannot form a gap, so the formula stays untriggered.
            if (sorted.size < 2) {
                return UniversalFormulaResult(0.0, 0.0, false)
            }
            val latest = sorted.last()
            val previous = sorted[sorted.size - 2]
            val mileageDiff = latest.mileage - previous.mileage
            // Records at 20,000 and 20,500 km with a latest cost of 300 give 0.6 per km, so 180
            // clocked km cost 108.
            if (totalMileage > 0 && mileageDiff > 0) {
                val unitCost = latest.cost / mileageDiff
                val energyCost = (totalMileage * unitCost).coerceAtLeast(0.0)
                return UniversalFormulaResult(unitCost, energyCost, true)
            }
            return UniversalFormulaResult(0.0, 0.0, false)
        } catch (e: Exception) {
            Log.w(TAG, "通用补能公式计算失败: ${e.message}")
        }
        return UniversalFormulaResult(0.0, 0.0, false)
    }

    /** 能耗来源判定：本地有补能数据 → 真实，否则 → 估算 */
    private suspend fun resolveEnergySource(driverUid: String, startTime: Long, endTime: Long): String {
        return try {
            // The label depends only on whether any refuel record falls in the range, not on which
            // formula priced the energy.
            val records = refuelRecordDao.getRecordsByTimeRange(driverUid, startTime, endTime)
            if (records.isNotEmpty()) "真实" else "（估算，建议开启补能获取真实值）"
        } catch (e: Exception) {
            Log.w(TAG, "能耗来源判定失败: ${e.message}")
            "（估算）"
        }
    }

    /**
     * 最近 3 条补能记录的平均每公里能耗费用；无有效数据返回 null
     */
    private suspend fun loadAverageEnergyCost(driverUid: String): Double? {
        return try {
            // Three records give up to two consecutive gaps: at 10,000, 10,400 (cost 240) and
            // 10,900 (cost 350) the unit costs are 0.6 and 0.7, averaging 0.65; a single record
            // yields no gap and null.
            val records = refuelRecordDao.getRecentRecords(driverUid, 3)
            if (records.isEmpty()) return null
            val sorted = records.sortedBy { it.mileage }
            val costPerKm = ArrayList<Double>()
            for (i in 1 until sorted.size) {
                val mileageDiff = sorted[i].mileage - sorted[i - 1].mileage
                if (mileageDiff > 0.0) {
                    val unitCost = sorted[i].cost / mileageDiff
                    // A pair is dropped when its unit cost is infinite, NaN or negative, so one
                    // bad record does not distort the average.
                    if (!unitCost.isInfinite() && !unitCost.isNaN() && unitCost >= 0.0) {
                        costPerKm.add(unitCost)
                    }
                }
            }
            if (costPerKm.isEmpty()) null else costPerKm.average()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to calc avg energy cost", e)
            null
        }
    }

    /** 每公里能耗费用：优先补能记录均值，否则用传入的档案值 */
    private suspend fun resolveEnergyCost(driverUid: String, fallbackPerKm: Double): Double {
        // Refuel history overrides the profile per-km price whenever it yields an average: a
        // profile value of 0.55 and records averaging 0.65 give 0.65.
        return loadAverageEnergyCost(driverUid) ?: fallbackPerKm
    }

    /**
     * 动态能耗计算：按能源类型用电价/每公里油费与里程估算能耗费用
     */
    private suspend fun calcDynamicEnergyCost(
        profile: ProfileConfig,
        clockMileageDiff: Double,
        driverUid: String
    ): Double {
        // The clockMileageDiff parameter holds whatever mileage the caller passes, such as
        // runMileage or one period's share.
        if (clockMileageDiff <= 0) return 0.0
        val cost = when (profile.energyType) {
            "混动" -> {
                // Hybrids split mileage 70/30 toward electric when chargeMode is 以电为主, otherwise
                // 30/70.
                val electricRatio = if (profile.chargeMode == "以电为主") 0.7 else 0.3
                val fuelRatio = 1.0 - electricRatio
                val electricCost = run {
                    val effectivePrice = profile.commercialElectricityPrice
                        ?: profile.homeElectricityPrice
                    if (effectivePrice != null && profile.dailyEnergyConsumption != null && profile.dailyEnergyConsumption!! > 0) {
                        // dailyEnergyConsumption is treated as energy per 100 km: 15 per 100 km
                        // over 70 electric km is 10.5 units, and at a price of 1.2 costs 12.6.
                        val power = profile.dailyEnergyConsumption!! / 100.0 * (electricRatio * clockMileageDiff)
                        effectivePrice * power
                    } else 0.0
                }
                // The fuel part prefers the profile fuel price and consumption, then
                // initialFuelCostPerKm, and both yield to refuel history inside resolveEnergyCost.
                val pricePerKm = calcFuelCostPerKm(profile) ?: profile.initialFuelCostPerKm
                val adjustedPrice = resolveEnergyCost(driverUid, pricePerKm)
                // Continuing the example with 30 fuel km at 0.6 per km: 18 + 12.6 = 30.6.
                clockMileageDiff * fuelRatio * adjustedPrice + electricCost
            }
            "燃气" -> {
                // Gas vehicles are priced exactly like 纯油, per km of fuel.
                Log.w(TAG, "燃气模式暂降级至动态计算")
                val pricePerKm = calcFuelCostPerKm(profile) ?: profile.initialFuelCostPerKm
                val adjustedPrice = resolveEnergyCost(driverUid, pricePerKm)
                clockMileageDiff * adjustedPrice
            }
            "纯油" -> {
                val pricePerKm = calcFuelCostPerKm(profile) ?: profile.initialFuelCostPerKm
                val adjustedPrice = resolveEnergyCost(driverUid, pricePerKm)
                clockMileageDiff * adjustedPrice
            }
            "纯电" -> {
                val electricPrice = profile.commercialElectricityPrice
                    ?: profile.homeElectricityPrice
                // Pure electric uses the commercial price before the home price; without a price
                // or a positive consumption it falls back to the per-km fuel route.
                if (electricPrice != null && profile.dailyEnergyConsumption != null && profile.dailyEnergyConsumption!! > 0) {
                    val power = profile.dailyEnergyConsumption!! / 100.0 * clockMileageDiff
                    electricPrice * power
                } else {
                    Log.w(TAG, "纯电模式缺少电价或能耗值，降级至动态计算")
                    val pricePerKm = calcFuelCostPerKm(profile) ?: profile.initialFuelCostPerKm
                    val adjustedPrice = resolveEnergyCost(driverUid, pricePerKm)
                    clockMileageDiff * adjustedPrice
                }
            }
            else -> {
                // A null energyType takes the per-km route without a warning.
                if (profile.energyType != null) {
                    Log.w(TAG, "energyType=${profile.energyType} 未匹配，降级至动态计算")
                }
                val pricePerKm = calcFuelCostPerKm(profile) ?: profile.initialFuelCostPerKm
                val adjustedPrice = resolveEnergyCost(driverUid, pricePerKm)
                clockMileageDiff * adjustedPrice
            }
        }
        // The result is floored at 0 so a negative profile price cannot produce a credit.
        return cost.coerceAtLeast(0.0)
    }

    /** 从档案油价 + 百公里油耗计算每公里能耗费用 */
    private fun calcFuelCostPerKm(profile: ProfileConfig): Double? {
        // Which consumption field applies depends on energy type: fuel and gas types use
        // dailyEnergyConsumption, hybrids use fuelConsumption, and every other type (including 纯电)
        // gets null.
        val unitPrice = profile.fuelUnitPrice
        val consumption = when (profile.energyType) {
            "纯油", "燃油", "燃气" -> profile.dailyEnergyConsumption
            "混动" -> profile.fuelConsumption
            else -> null
        }
        // Consumption is per 100 km: 8 per 100 km at a unit price of 7.5 gives 0.6 per km.
        if (unitPrice != null && unitPrice > 0 && consumption != null && consumption > 0) {
            return consumption * unitPrice / 100.0
        }
        return null
    }

    /** 车辆获取类型的展示文案 */
    private fun formatVehicleAcquireType(vehicleAcquireType: String?): String {
        // A null or unrecognised type shows 未录入.
        return when (vehicleAcquireType) {
            "租赁" -> "（租赁）"
            "自有" -> "（自有）"
            "公司提供" -> "（公司提供）"
            "自有全款" -> "（自有全款）"
            "自有贷款" -> "（自有贷款）"
            else -> "（未录入）"
        }
    }

    /** 非载客里程占比及说明文案 */
    private fun buildEmptyRunRatioSummary(
        emptyMileage: Double,
        operatingMileage: Double,
        dateStr: String
    ): Pair<Double?, String> {
        // The caller passes 0 operating mileage when nothing was clocked, which yields a null
        // ratio and the unclocked message; 80 empty km over 400 gives 0.2.
        val ratio = if (operatingMileage > 0.0) emptyMileage / operatingMileage else null
        // When dateStr cannot be parsed the label falls back to the device's current date.
        val dateLabel = try {
            val outFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
            val parsed = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateStr)
            outFormat.format(parsed ?: Date())
        } catch (e: Exception) {
            SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(Date())
        }
        // The percentage is rounded to a whole number: a ratio of 0.196 shows as 20%.
        val summary = if (ratio != null) {
            "$dateLabel，您的非载客里程占比约${"%.0f".format(ratio * 100)}%"
        } else {
            "$dateLabel，未完成出/收车打卡，无法计算空驶与通勤占比"
        }
        return Pair(ratio, summary)
    }

    /**
     * 收入账户指标：有效单（已支付且实收 > 0）的单量、均价、最高/最低单、
     * 高峰时段、价格区间分布与各时段订单密度
     */
    private fun summarizeIncome(orders: List<Order>): IncomeAccountMetrics {
        // Only PAID orders with a positive actualAmount count as valid; cancelled orders are
        // counted separately and never add to income here.
        val paidOrders = orders.filter { it.orderStatus == OrderStatus.PAID }
        val cancelledOrders = orders.filter { it.orderStatus == OrderStatus.CANCELLED }
        val validOrders = paidOrders.filter { it.actualAmount > 0.0 }
        val validCount = validOrders.size
        val cancelledCount = cancelledOrders.size
        val validIncome = validOrders.sumOf { order ->
            if (order.actualAmount > 0) order.actualAmount
            else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
        }
        // The average covers valid orders only: 540 over 12 valid orders gives 45.
        val avgOrderAmount = if (validCount > 0) validIncome / validCount else 0.0

        // Highest and lowest orders compare actualAmount; their time is HH:mm in the default zone,
        // left empty when orderTime is 0.
        val maxOrder = validOrders.maxByOrNull { it.actualAmount }
        val minOrder = validOrders.minByOrNull { it.actualAmount }
        val maxSummary = if (maxOrder != null && maxOrder.actualAmount > 0.0) {
            val time = if (maxOrder.orderTime != 0L) {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(maxOrder.orderTime))
            } else ""
            OrderSummary(maxOrder.actualAmount, time)
        } else null
        val minSummary = if (minOrder != null && minOrder.actualAmount > 0.0) {
            val time = if (minOrder.orderTime != 0L) {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(minOrder.orderTime))
            } else ""
            OrderSummary(minOrder.actualAmount, time)
        } else null

        // ── 单量最多的时段与流水最高的时段 ──
        val timedOrders = validOrders.filter { it.orderTime != 0L }
        var busiestHourRange = ""
        var busiestHourCount = 0
        var topIncomeHourRange = ""
        var topIncomeHourAmount = 0.0
        if (timedOrders.isNotEmpty()) {
            // Orders are grouped by hour of day alone, so on multi-day ranges the same hour from
            // different days shares one bucket.
            val byHour = timedOrders.groupBy { order ->
                Calendar.getInstance().apply { timeInMillis = order.orderTime }.get(Calendar.HOUR_OF_DAY)
            }
            // On a tie maxByOrNull keeps the first hour reached, and groupBy keeps hours in order
            // of their first order, so the earliest-seen hour wins.
            val busiest = byHour.entries.maxByOrNull { it.value.size }
            val topIncome = byHour.entries.maxByOrNull { entry ->
                entry.value.sumOf { order ->
                    if (order.actualAmount > 0) order.actualAmount
                    else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
                }
            }
            // The end hour wraps, so hour 23 is shown as 23:00-00:00.
            busiestHourRange = if (busiest != null) {
                "%02d:00-%02d:00".format(busiest.key, (busiest.key + 1) % 24)
            } else ""
            busiestHourCount = busiest?.value?.size ?: 0
            if (topIncome != null) {
                topIncomeHourRange = "%02d:00-%02d:00".format(topIncome.key, (topIncome.key + 1) % 24)
            }
            topIncomeHourAmount = topIncome?.value?.sumOf { order ->
                if (order.actualAmount > 0) order.actualAmount
                else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
            } ?: 0.0
        }

        // ── 价格区间分布（只保留有单的区间） ──
        val priceRanges: List<PriceRange> = if (validOrders.isEmpty()) {
            emptyList()
        } else {
            // Each bucket includes its lower bound and excludes its upper bound, so an amount on a
            // boundary such as 20.0 is counted only in the higher bucket.
            val buckets = listOf(
                "0-10" to 0.0..10.0,
                "10-20" to 10.0..20.0,
                "20-30" to 20.0..30.0,
                "30-40" to 30.0..40.0,
                "40-50" to 40.0..50.0,
                "50+" to 50.0..Double.MAX_VALUE
            )
            val total = validOrders.size
            // Buckets with no orders are dropped, so the list may be shorter than six entries.
            buckets.map { (label, range) ->
                val count = validOrders.count { it.actualAmount >= range.start && it.actualAmount < range.endInclusive }
                // The ratio is a share of all valid orders: 3 of 12 gives 0.25.
                val ratio = if (total > 0) count.toDouble() / total else 0.0
                PriceRange(label, count, ratio)
            }.filter { it.orderCount > 0 }
        }

        // ── 各时段订单密度，单量最多的时段加标注 ──
        val hourDensities: List<HourDensity> = if (validOrders.isEmpty()) {
            emptyList()
        } else {
            // Unlike the busiest-hour search, the density list is sorted by hour ascending.
            val byHour = validOrders.filter { it.orderTime != 0L }.groupBy { order ->
                Calendar.getInstance().apply { timeInMillis = order.orderTime }.get(Calendar.HOUR_OF_DAY)
            }
            val peakCount = byHour.entries.maxByOrNull { it.value.size }?.value?.size ?: 0
            byHour.entries.sortedBy { it.key }.map { (hour, hourOrders) ->
                val range = "%02d:00-%02d:00".format(hour, (hour + 1) % 24)
                // Every hour tied with the peak count receives the highlighted label, not just
                // one.
                val label = if (hourOrders.size == peakCount && peakCount > 0) "时段${range}订单密度最高" else range
                HourDensity(range, hourOrders.size, label)
            }
        }

        return IncomeAccountMetrics(
            validCount, cancelledCount, avgOrderAmount, maxSummary, minSummary,
            busiestHourRange, busiestHourCount, topIncomeHourRange, topIncomeHourAmount,
            priceDistribution = priceRanges,
            hourDensity = hourDensities
        )
    }

    /** 按平台标签汇总单量、流水、有效单里程、取消单数与有效单数 */
    private fun buildPlatformBreakdown(orders: List<Order>): List<PlatformBreakdown> {
        // Orders whose platform and tag map to the same display name are merged under that name.
        val byPlatform = orders.groupBy { order ->
            PlatformLabels.displayPlatformName(order.platform, order.orderTag, PlatformLabels.getCachedEntries())
        }
        return byPlatform.map { (platformLabel, platformOrders) ->
            val effectiveOrders = platformOrders.filter { it.isEffectiveOrder }
            val cancelledCount = platformOrders.count { it.orderStatus == OrderStatus.CANCELLED }
            val income = platformOrders.sumOf { order ->
                if (order.actualAmount > 0) order.actualAmount
                else order.driverTotalIncome?.toDoubleOrNull() ?: 0.0
            }
            val effectiveMileage = effectiveOrders.sumOf { order ->
                if (order.calculatedDistance > 0) order.calculatedDistance else order.distance
            }
            // Platforms are listed with the most orders first.
            PlatformBreakdown(platformLabel, platformOrders.size, income, effectiveMileage,
                              cancelledCount, effectiveOrders.size)
        }.sortedByDescending { it.orderCount }
    }

    /** 区间内的日期列表（含首尾两天） */
    private fun buildDateRange(startTime: Long, endTime: Long): List<LocalDate> {
        // Start of day 1 to midnight starting day 4 gives days 1, 2 and 3; maxOf keeps at least
        // the start date when endTime is not after startTime.
        val startDate = epochMillisToLocalDate(startTime)
        val endDate = epochMillisToLocalDate(maxOf(startTime, endTime - 1))
        return generateSequence(startDate) { it.plusDays(1) }
            .takeWhile { !it.isAfter(endDate) }
            .toList()
    }

    /**
     * Uses the system default zone, the same zone the Calendar-based code in this class uses.
     */
    private fun epochMillisToLocalDate(millis: Long): LocalDate {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate()
    }
}

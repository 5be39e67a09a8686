package com.elralio.aide.data.model

/**
 * 收益分析计算结果
 */
data class ProfitResult(
    val todayMileage: Double,
    val todayTotalFlow: Double,
    val energyCost: Double,                             // 能源损耗
    val timeCost: Double = 0.0,                         // 时间成本
    val dailyFixedCost: Double,                         // 日固定成本
    val rangeFixedCost: Double = 0.0,                   // 日期段固定成本（默认 0）
    val realProfit: Double,                             // 实际收入
    val realHourlyRate: Double,                         // 真实时薪
    val onlineDuration: OnlineDurationResult,
    val zalleRiaDuration: Long = 0L,               // 浮动工作时长
    // 里程
    val orderMileage: Double = 0.0,                     // 订单里程
    val emptyMileage: Double = 0.0,                     // 空车里程
    val operatingMileage: Double = 0.0,                 // 实际营运里程
    val nonOperatingMileage: Double = 0.0,              // 非营运里程
    val commuteMileage: Double = 0.0,                   // 通勤里程
    val hasClockMileage: Boolean = false,               // 是否有里程数据
    val hasStartClock: Boolean = false,                 // 是否已打上班卡
    val startClockMileage: Double? = null,              // 上班卡打卡里程
    // 规则时薪档位
    val hourlyRateLevels: List<HourlyRateLevel> = emptyList(),
    // 车辆获取属性
    val vehicleAcquireTypeLabel: String = "（未录入）",
    val vehicleAcquireType: String? = null,
    // 收益明细
    val incomeMetrics: IncomeAccountMetrics = IncomeAccountMetrics(),
    val energyCostSource: String = "真实",
    val energyMissing: String? = null,
    val fixedCostByNaturalDay: Double = 0.0,
    val fixedCostByOperatingDay: Double = 0.0,
    // 盈亏平衡点、空车率
    val breakEvenPoint: BreakEvenPoint = BreakEvenPoint(),
    val emptyRate: Double? = null,
    val emptyRateText: String = "",
    // 对比数据与短语
    val energyCompare: CompareDataResponse = CompareDataResponse(),
    val fixedCostCompare: CompareDataResponse = CompareDataResponse(),
    val emptyRateCompare: CompareDataResponse? = null,
    val energyPhrase: String? = null,
    val fixedCostPhrase: String? = null,
    val emptyRatePhrase: String? = null,
    // 平台分成拆解
    val platformBreakdownList: List<PlatformBreakdown> = emptyList()
)

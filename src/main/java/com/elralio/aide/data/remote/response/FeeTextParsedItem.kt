package com.elralio.aide.data.remote.response

/**
 * 费用文本解析后的订单数据
 */
data class FeeTextParsedItem(

    // ===== 平台信息 =====
    val pageIndex: Int? = null,              // 页码
    val platform: String? = null,            // 平台名称
    val orderType: String? = null,           // 订单分类
    val orderBusinessType: String? = null,     // 订单业务类型
    val orderTag: String? = null,              // 订单标签

    // ===== 司机收入信息 =====
    val driverTotalIncome: Double? = null,     // 司机总收入
    val driverLaborIncome: Double? = null,     // 劳务费收入
    val driverBasicIncome: Double? = null,     // 基础费收入
    val reward: Double? = null,                // 奖励收入
    val rewardType: String? = null,            // 奖励类型

    // ===== 乘客费用信息 =====
    val passengerFareAmount: Double? = null,   // 乘客计价金额
    val passengerTotalAmount: Double? = null,  // 乘客总支付金额
    val commissionRate: String? = null,               // 抽成费率

    // ===== 费用明细 =====
    val startingFare: Double? = null,          // 起步价
    val mileageFee: Double? = null,            // 里程费
    val timeCost: Double? = null,              // 时长费
    val longDistanceFee: Double? = null,       // 远途费
    val otherUncutFee: Double? = null,           // 其他不抽成费用
    val overtimeWaitingFee: Double? = null,    // 超时等待费
    val basicInformationServiceFee: Double? = null,   // 基础信息费
    val systemPriceAdjustment: Double? = null, // 系统调价

    // ===== 行程信息 =====
    val distance: Double? = null,              // 里程
    val duration: Int? = null,                 // 时长
    val longDistanceKm: Double? = null,        // 远途里程
    val startDuration: Int? = null,            // 起步时长
    val startMileage: Double? = null,          // 起步里程

    // ===== 计费说明 =====
    val startingFareCondition: String? = null, // 起步价说明
    val mileageComponent1: String? = null,     // 里程费说明1
    val mileageComponent2: String? = null,     // 里程费说明2
    val mileageComponent3: String? = null,        // 里程费说明3
    val durationComponent1: String? = null,    // 时长费说明1
    val durationComponent2: String? = null,    // 时长费说明2
    val durationComponent3: String? = null,      // 时长费说明3
    val longDistanceComponent1: String? = null, // 远途费说明1
    val longDistanceComponent2: String? = null, // 远途费说明2

    // ===== 其他 =====
    val realOrderMonth: String? = null,             // 实际发生月份
    val isEstimated: Boolean? = null,          // 是否为预估订单
    val isMileageRecalculated: Boolean? = null,       // 是否为里程重算单
    val reservationBookTime: String? = null    // 预约时间
)

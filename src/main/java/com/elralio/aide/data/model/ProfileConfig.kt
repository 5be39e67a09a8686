/*
 * Holds one driver's cost and earnings settings: four required fixed costs, online hours, how the
 * vehicle was acquired, contract task and three bonus threshold/amount pairs, and charging or
 * fueling prices. Most fields beyond the fixed costs are nullable and default to null, so code
 * reading them has to handle absent values. Instances come from the network-layer
 * DriverProfileRequest through the factory in the companion object. Being a data class, it gets
 * value equality and copy().
 */
package com.elralio.aide.data.model

import com.elralio.aide.data.remote.request.DriverProfileRequest

/**
 * 配置档案数据模型
 */
data class ProfileConfig(
    // ===== 固定成本（4 项） =====
    val monthlyRent: Double,
    val monthlyDepreciation: Double,
    val annualInsurance: Double,
    val annualMaintenance: Double,

    // ===== 基础配置 =====
    val initialFuelCostPerKm: Double = 0.6,    // 新手阶段燃油成本 (元/km)
    val dailyOnlineHours: Double = 8.0,
    val vehicleAcquireType: String? = null,
    val vehiclePrice: Double? = null,
    val serviceLifeMonths: Int? = null,

    // ===== 接单配置 =====
    val contractTemplateId: Long? = null,
    val actualBaseTaskAmount: Double? = null,
    val actualBonusThreshold1: Double? = null,
    val actualBonusAmount1: Double? = null,
    val actualBonusThreshold2: Double? = null,
    val actualBonusAmount2: Double? = null,
    val actualBonusThreshold3: Double? = null,
    val actualBonusAmount3: Double? = null,
    val actualOverRatio: Double? = null,

    // ===== 充电/加油参数 =====
    val chargeMode: String? = null,
    val homeElectricityPrice: Double? = null,          // 家充电价 元/度
    val commercialElectricityPrice: Double? = null,    // 商充电价 元/度
    val chargeBrand: String? = null,                   // 充电品牌
    val fuelBrand: String? = null,                     // 加油品牌
    val fuelChannel: String? = null,                   // 加油渠道
    val fuelConsumption: Double? = null,               // 百公里油耗 (L)
    val dailyEnergyConsumption: Double? = null,        // 日均能耗 (度/天)
    val fuelUnitPrice: Double? = null,                 // 预估综合油价 (元/L)

    // ===== 车辆取得类型专属 =====
    val energyType: String? = null,
    val monthlyInstallment: Double? = null,
    val useMonthlyInstallmentAsDep: Boolean = true,
    val energyCostMode: String = "dynamic"
) {
    // The factory sits here so callers convert with ProfileConfig.fromDriverProfile(req) without
    // needing an existing instance.
    companion object {
        /**
         * 从 DriverProfileRequest（网络层）转换为 ProfileConfig（领域层）
         */
        fun fromDriverProfile(req: DriverProfileRequest): ProfileConfig {
            // Null fixed costs become 0.0 rather than failing, and a null initialFuelCostPerKm or
            // dailyOnlineHours falls back to 0.6 and 8.0, the same values as the constructor
            // defaults. Rent is passed through toInt() and back, so a numeric 3500.8 arrives as
            // 3500.0 while the other three costs keep their fractions. Every other nullable field
            // is copied as is, null included. useMonthlyInstallmentAsDep and energyCostMode are
            // always set to true and "dynamic" here, whatever the request holds.
            return ProfileConfig(
                monthlyRent = req.monthlyRent?.toInt()?.toDouble() ?: 0.0,
                monthlyDepreciation = req.monthlyDepreciation ?: 0.0,
                annualInsurance = req.annualInsurance ?: 0.0,
                annualMaintenance = req.annualMaintenance ?: 0.0,
                initialFuelCostPerKm = req.initialFuelCostPerKm ?: 0.6,
                dailyOnlineHours = req.dailyOnlineHours ?: 8.0,
                vehicleAcquireType = req.vehicleAcquireType,
                vehiclePrice = req.vehiclePrice,
                serviceLifeMonths = req.serviceLifeMonths,
                contractTemplateId = req.contractTemplateId,
                actualBaseTaskAmount = req.actualBaseTaskAmount,
                actualBonusThreshold1 = req.actualBonusThreshold1,
                actualBonusAmount1 = req.actualBonusAmount1,
                actualBonusThreshold2 = req.actualBonusThreshold2,
                actualBonusAmount2 = req.actualBonusAmount2,
                actualBonusThreshold3 = req.actualBonusThreshold3,
                actualBonusAmount3 = req.actualBonusAmount3,
                actualOverRatio = req.actualOverRatio,
                chargeMode = req.chargeMode,
                homeElectricityPrice = req.homeElectricityPrice,
                commercialElectricityPrice = req.commercialElectricityPrice,
                chargeBrand = req.chargeBrand,
                fuelBrand = req.fuelBrand,
                fuelChannel = req.fuelChannel,
                fuelConsumption = req.fuelConsumption,
                dailyEnergyConsumption = req.dailyEnergyConsumption,
                fuelUnitPrice = req.fuelUnitPrice,
                energyType = req.energyType,
                monthlyInstallment = req.monthlyInstallment,
                useMonthlyInstallmentAsDep = true,
                energyCostMode = "dynamic"
            )
        }
    }
}

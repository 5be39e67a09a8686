/*
 * Holds the body of a driver-profile request that Gson turns into JSON, grouping driver identity,
 * vehicle and energy-cost inputs, rent or purchase financing, contract bonus terms and vehicle
 * registration details in one flat object. Each property has an explicit @SerializedName equal to
 * its own name, so the JSON keys stay the same even if a Kotlin property is renamed. Only five
 * values are required. Every other value is nullable and defaults to null, so a caller fills in
 * just what it knows. With Gson's default settings, null properties are left out of the output
 * rather than sent as null.
 */
package com.elralio.aide.data.remote.request

import com.google.gson.annotations.SerializedName

/**
 * Build it with named arguments. nickname, drivingYears, city, platforms and vehicleType have no
 * default and cannot be null. All the others default to null, and with this many parameters a
 * positional call could easily put a value in the wrong slot. Because this is a data class,
 * copy(monthlyRent = 3000) gives an edited request and keeps every other value.
 * contractOcrFilesJson is typed String, so Gson writes it as one quoted, escaped string, not a
 * nested JSON object. The bonus terms are three numbered threshold and amount pairs rather than a
 * list, so a fourth tier would need new properties.
 */
data class DriverProfileRequest(
    @SerializedName("nickname") val nickname: String,
    @SerializedName("drivingYears") val drivingYears: Int,
    @SerializedName("city") val city: String,
    @SerializedName("platforms") val platforms: String,
    @SerializedName("vehicleType") val vehicleType: String,
    @SerializedName("gender") val gender: String? = null,
    @SerializedName("vehicleAge") val vehicleAge: String? = null,
    @SerializedName("vehicleInitialRegDate") val vehicleInitialRegDate: String? = null,
    @SerializedName("dailyOnlineHours") val dailyOnlineHours: Double? = null,
    @SerializedName("cityCode") val cityCode: String? = null,
    @SerializedName("avatarUrl") val avatarUrl: String? = null,
    @SerializedName("serviceTypes") val serviceTypes: String? = null,
    @SerializedName("vehicleBrandModel") val vehicleBrandModel: String? = null,
    @SerializedName("energyType") val energyType: String? = null,
    @SerializedName("vehicleAcquireType") val vehicleAcquireType: String? = null,
    // 核心测算指标
    @SerializedName("dailyMileage") val dailyMileage: Int? = null,
    @SerializedName("monthlyNetIncome") val monthlyNetIncome: String? = null,
    @SerializedName("chargeMode") val chargeMode: String? = null,
    @SerializedName("homeElectricityPrice") val homeElectricityPrice: Double? = null,
    @SerializedName("chargeBrand") val chargeBrand: String? = null,
    @SerializedName("monthlyRent") val monthlyRent: Int? = null,
    // 燃油车专属指标
    @SerializedName("fuelBrand") val fuelBrand: String? = null,
    @SerializedName("fuelConsumption") val fuelConsumption: Double? = null,
    // 就业偏好
    @SerializedName("corePressure") val corePressure: String? = null,
    @SerializedName("incomeDifficulty") val incomeDifficulty: String? = null,
    // 车辆估值相关指标
    @SerializedName("monthlyDepreciation") val monthlyDepreciation: Double? = null,
    @SerializedName("annualInsurance") val annualInsurance: Double? = null,
    @SerializedName("annualMaintenance") val annualMaintenance: Double? = null,
    @SerializedName("initialFuelCostPerKm") val initialFuelCostPerKm: Double? = null,
    // 租赁和购买
    @SerializedName("rentCompany") val rentCompany: String? = null,
    @SerializedName("purchaseType") val purchaseType: String? = null,
    @SerializedName("vehiclePrice") val vehiclePrice: Double? = null,
    @SerializedName("serviceLifeMonths") val serviceLifeMonths: Int? = null,
    @SerializedName("downPayment") val downPayment: Double? = null,
    @SerializedName("loanTermMonths") val loanTermMonths: Int? = null,
    @SerializedName("monthlyInstallment") val monthlyInstallment: Double? = null,
    // 合同预判指标
    @SerializedName("contractTemplateId") val contractTemplateId: Long? = null,
    @SerializedName("actualBaseTaskAmount") val actualBaseTaskAmount: Double? = null,
    @SerializedName("actualBonusThreshold1") val actualBonusThreshold1: Double? = null,
    @SerializedName("actualBonusAmount1") val actualBonusAmount1: Double? = null,
    @SerializedName("actualBonusThreshold2") val actualBonusThreshold2: Double? = null,
    @SerializedName("actualBonusAmount2") val actualBonusAmount2: Double? = null,
    @SerializedName("actualBonusThreshold3") val actualBonusThreshold3: Double? = null,
    @SerializedName("actualBonusAmount3") val actualBonusAmount3: Double? = null,
    @SerializedName("contractOcrFilesJson") val contractOcrFilesJson: String? = null,
    @SerializedName("customContractRemark") val customContractRemark: String? = null,
    // 超距阈值
    @SerializedName("actualOverRatio") val actualOverRatio: Double? = null,
    // 车辆信息字段
    @SerializedName("serviceVehicleLevel") val serviceVehicleLevel: String? = null,
    @SerializedName("operationYearLimit") val operationYearLimit: String? = null,
    // 车辆行驶证信息字段
    @SerializedName("vehicleVin") val vehicleVin: String? = null,
    @SerializedName("commercialElectricityPrice") val commercialElectricityPrice: Double? = null,
    @SerializedName("fuelChannel") val fuelChannel: String? = null,
    @SerializedName("gasType") val gasType: String? = null,
    @SerializedName("gasChannel") val gasChannel: String? = null,
    @SerializedName("hybridType") val hybridType: String? = null,
    @SerializedName("dailyEnergyConsumption") val dailyEnergyConsumption: Double? = null,
    @SerializedName("fuelUnitPrice") val fuelUnitPrice: Double? = null,
    // 车辆行驶证详细信息字段
    @SerializedName("plateNumber") val plateNumber: String? = null,
    @SerializedName("vehicleTypeCert") val vehicleTypeCert: String? = null,
    @SerializedName("usageNature") val usageNature: String? = null,
    @SerializedName("issueDate") val issueDate: String? = null,
    @SerializedName("engineNumber") val engineNumber: String? = null,
    @SerializedName("ownerName") val ownerName: String? = null,
    @SerializedName("ownerAddress") val ownerAddress: String? = null
)

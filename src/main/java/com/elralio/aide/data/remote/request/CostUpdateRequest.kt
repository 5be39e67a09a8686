package com.elralio.aide.data.remote.request

/** 车本体与出车前补能成本更新请求。 */
data class CostUpdateRequest(
    val vehicleAcquireType: String,
    val monthlyRent: Double? = null,
    val monthlyInstallment: Double? = null,
    val annualInsurance: Double? = null,
    val annualMaintenance: Double? = null,
    val vehiclePrice: Double? = null,
    val serviceLifeMonths: Int? = null,
    val energyType: String,
    val electricityPrice: Double? = null,
    val electricConsumption: Double? = null,
    val fuelUnitPrice: Double? = null,
    val fuelConsumption: Double? = null,
    val effectiveFrom: String? = null,
)

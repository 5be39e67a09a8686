package com.elralio.aide.data.remote.request

/**
 * Pre-computed stats summary sent with an AI consultation request.
 */
data class ClientStatsData(
    val totalFlow: Double? = null,
    val validOrderCount: Int? = null,
    val cancelledOrderCount: Int? = null,
    val energyCost: Double? = null,
    val energyCostSource: String? = null,
    val fixedCostByNaturalDay: Double? = null,
    val fixedCostByOperatingDay: Double? = null,
    val vehicleAcquireType: String? = null,
    val totalMileage: Double? = null,
    val orderMileage: Double? = null,
    val emptyMileage: Double? = null,
    val commuteMileage: Double? = null,
    val emptyRate: Double? = null,
    val realProfit: Double? = null,
    val hourlyRate: Double? = null,
    val perKmProfit: Double? = null,
    val netPerKmProfit: Double? = null,
    val mileageClocked: Boolean? = null,
    val peakEfficiencyHour: String? = null,
    val peakEfficiencyCount: Int? = null,
    val costGaps: String? = null,
)

package com.elralio.aide.data.model

import java.time.LocalDate

/**
 * 成本口径历史快照：生效日 [effectiveFrom] + 该日起生效的成本字段值 [snapshot]。
 *
 * 报表用 [CostPeriods.periodOn] 按日期找生效快照，[CostPeriods.at] 把快照合成到 [ProfileConfig] 上，
 * [CostPeriods.splitByPeriod] 按单量权重把日期归到各快照。
 */
data class CostPeriod(
    /** 生效日（含）；等于或晚于该日的日期按本快照计。 */
    val effectiveFrom: LocalDate,
    /**
     * 该 period 对应的成本字段快照，每个字段默认 null。
     *
     * 由 [CostPeriods.parse] 从 Map 手动构造：某字段缺失或无法解析为数字时为 null。
     */
    val snapshot: Snapshot,
) {
    /** 成本字段快照，字段名与 [ProfileConfig] 中对应字段一致。 */
    data class Snapshot(
        val vehicleAcquireType: String? = null,
        val monthlyRent: Double? = null,
        val monthlyInstallment: Double? = null,
        val monthlyDepreciation: Double? = null,
        val annualInsurance: Double? = null,
        val annualMaintenance: Double? = null,
        val vehiclePrice: Double? = null,
        val serviceLifeMonths: Int? = null,
        val energyType: String? = null,
        val commercialElectricityPrice: Double? = null,
        val dailyEnergyConsumption: Double? = null,
        val fuelUnitPrice: Double? = null,
        val fuelConsumption: Double? = null,
    )
}

/*
 * Turns raw map records into date-sorted cost snapshots and finds the snapshot in effect on a
 * given date. It overlays that snapshot onto a base ProfileConfig and assigns weights across
 * snapshots for a range of days. [at] and [splitByPeriod] both rely on [periodOn], which scans the
 * whole list and does not need it sorted.
 */
package com.elralio.aide.data.model

import java.time.LocalDate

/**
 * 成本口径历史快照的纯函数集（无副作用）。
 *
 *  1. [parse]：List<Map<String,Any?>> → List<CostPeriod>（按 effectiveFrom 升序）。
 *  2. [periodOn]：给定 periods 和日期 d → 生效快照（取 effectiveFrom ≤ d 中最晚那份；无则 null）。
 *  3. [at]：把日期 d 的生效快照合成到基础配置上。
 *  4. [splitByPeriod]：把日期按生效快照归桶，每桶权重 = 该桶日期的单量之和 / 总单量；
 *     总单量为 0 时退化为按天数占比。key 为 null 表示无生效快照。
 */
object CostPeriods {

    /** 默认（最早）生效日。 */
    val FIRST_PERIOD: LocalDate = LocalDate.of(2000, 1, 1)

    // 单条容错：effectiveFrom 缺失/解析失败或无 snapshot 子 map → 跳过该条。
    // 快照中每个数字字段：缺失或非法 → null。
    fun parse(list: List<Map<String, Any?>>?): List<CostPeriod> {
        // 数字可能是任意 Number，也可能是字符串。
        fun parseNum(map: Map<*, *>, key: String): Double? =
            (map[key] as? Number)?.toDouble() ?: map[key]?.let { it.toString().toDoubleOrNull() }
        // A null list gives an empty result; bad entries are dropped one by one, so one malformed
        // record never fails the whole parse.
        return (list ?: emptyList())
            .mapNotNull { map ->
                // effectiveFrom 解析（缺/非法→ 跳过此条）
                val efStr = map["effectiveFrom"]?.toString() ?: ""
                // A missing effectiveFrom becomes an empty string, which LocalDate.parse rejects,
                // so the entry is skipped; only ISO yyyy-MM-dd text is accepted.
                val effectiveFrom = try {
                    LocalDate.parse(efStr)
                } catch (_: Exception) {
                    return@mapNotNull null
                }
                // snapshot 子 map（必有，否则跳过）
                val snapMap = map["snapshot"] as? Map<*, *> ?: return@mapNotNull null
                // Text fields keep any value through toString; serviceLifeMonths is truncated by
                // toInt, so 36.9 becomes 36, and a numeric string such as "12.5" is read as 12.5
                // by parseNum.
                CostPeriod(
                    effectiveFrom = effectiveFrom,
                    snapshot = CostPeriod.Snapshot(
                        vehicleAcquireType = snapMap["vehicleAcquireType"]?.toString(),
                        monthlyRent = parseNum(snapMap, "monthlyRent"),
                        monthlyInstallment = parseNum(snapMap, "monthlyInstallment"),
                        monthlyDepreciation = parseNum(snapMap, "monthlyDepreciation"),
                        annualInsurance = parseNum(snapMap, "annualInsurance"),
                        annualMaintenance = parseNum(snapMap, "annualMaintenance"),
                        vehiclePrice = parseNum(snapMap, "vehiclePrice"),
                        serviceLifeMonths = parseNum(snapMap, "serviceLifeMonths")?.toInt(),
                        energyType = snapMap["energyType"]?.toString(),
                        commercialElectricityPrice = parseNum(snapMap, "commercialElectricityPrice"),
                        dailyEnergyConsumption = parseNum(snapMap, "dailyEnergyConsumption"),
                        fuelUnitPrice = parseNum(snapMap, "fuelUnitPrice"),
                        fuelConsumption = parseNum(snapMap, "fuelConsumption"),
                    ),
                )
            }
            .sortedBy { it.effectiveFrom }
    }

    // 日期 date 有生效快照时，用快照字段覆盖 base 中对应字段；月租/月摊销/年保/年检缺失时记 0.0。
    // 无生效快照时原样返回 base。
    fun at(base: ProfileConfig, periods: List<CostPeriod>, date: LocalDate): ProfileConfig {
        val snapshot = periodOn(periods, date)?.snapshot ?: return base
        // The nullable fields are copied as they are, so a null in the snapshot clears any value
        // the base had rather than keeping it.
        return base.copy(
            monthlyRent = snapshot.monthlyRent ?: 0.0,
            monthlyDepreciation = snapshot.monthlyDepreciation ?: 0.0,
            annualInsurance = snapshot.annualInsurance ?: 0.0,
            annualMaintenance = snapshot.annualMaintenance ?: 0.0,
            vehicleAcquireType = snapshot.vehicleAcquireType,
            vehiclePrice = snapshot.vehiclePrice,
            serviceLifeMonths = snapshot.serviceLifeMonths,
            commercialElectricityPrice = snapshot.commercialElectricityPrice,
            fuelConsumption = snapshot.fuelConsumption,
            dailyEnergyConsumption = snapshot.dailyEnergyConsumption,
            fuelUnitPrice = snapshot.fuelUnitPrice,
            energyType = snapshot.energyType,
            monthlyInstallment = snapshot.monthlyInstallment,
        )
    }

    // 取 effectiveFrom ≤ date 中最晚一份；无则 null。
    fun periodOn(periods: List<CostPeriod>, date: LocalDate): CostPeriod? {
        // An effectiveFrom equal to date counts as in effect.
        val eligible = periods.filter { !it.effectiveFrom.isAfter(date) }
        if (eligible.isEmpty()) return null
        // On equal effectiveFrom values, acc is kept, so the earlier one in list order wins.
        return eligible.reduce { acc, p ->
            if (acc.effectiveFrom.isBefore(p.effectiveFrom)) p else acc
        }
    }

    //   1. 遍历 days，按 periodOn 把每日归到所属 period 的桶。
    //   2. 算 totalOrders = ∑ orderKmByDay（day 不在 orderKmByDay → 0）。
    //   3. 每个 period 的 weight = 落该 period 的单量之和 / totalOrders（totalOrders ≤ 0 → 天数占比）。
    // key 可空：null = 无生效快照的日期。
    fun splitByPeriod(
        periods: List<CostPeriod>,
        days: List<LocalDate>,
        orderKmByDay: Map<LocalDate, Double>,
    ): Map<CostPeriod?, Double> {
        // 1. 按 period 建桶收该段日
        val staging = LinkedHashMap<CostPeriod?, MutableList<LocalDate>>()
        // Days before every effectiveFrom go to the null bucket; the LinkedHashMap keeps buckets
        // in order of first appearance, and a repeated day is counted twice.
        for (date in days) {
            val bucket = periodOn(periods, date)
            staging.getOrPut(bucket) { mutableListOf() }.add(date)
        }
        val weights = LinkedHashMap<CostPeriod?, Double>(staging.size)
        // 总单量为 0 时退化为按天数占比。
        val totalOrders = days.sumOf { orderKmByDay[it] ?: 0.0 }
        for ((bucket, dates) in staging) {
            val weight = if (totalOrders > 0) {
                dates.sumOf { orderKmByDay[it] ?: 0.0 } / totalOrders
            } else {
                // If every day has 0 km, the same split gives A 1/3 and B 2/3. When days is empty,
                // staging is empty and this line is never reached, so an empty map is returned
                // without dividing by zero.
                dates.size / days.size.toDouble()
            }
            weights[bucket] = weight
        }
        return weights
    }
}

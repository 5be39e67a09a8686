/*
 * Builds per-driver memory contexts for each AI feature from the cognitive memory, order and
 * settings stores, and caches each result per driver and feature. resolveMemoryContext is the
 * entry point: it checks the LRU cache, picks one loader per feature, reports to the diagnostic
 * service whether tags were found, then stores the context. The loaders differ in what they read,
 * from every active tag split by confidence down to a minimal do-not-disturb snapshot.
 * computeIncomeHabit and readPricingSettings can also be called directly, and both turn failures
 * into null.
 */
package com.elralio.aide.service.memory

import android.util.LruCache
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.local.dao.ProfitDao
import com.elralio.aide.data.local.dao.SettingsDao
import com.elralio.aide.service.governance.MemoryDiagnosticService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class MemoryContextRepository(
    internal val cognitiveMemoryDao: CognitiveMemoryDao,
    private val orderDao: OrderDao,
    private val profitDao: ProfitDao,
    private val settingsDao: SettingsDao,
    private val diagnosticService: MemoryDiagnosticService
) {
    // LRU内存缓存：key=driverUUID_feature, value=MemoryContext
    // 容量10，不维护TTL
    private val cache = LruCache<String, MemoryContext>(CACHE_SIZE)

    /**
     * 加载永久注册标签
     *
     * @param driverUUID 司机UUID
     * @return 包含永久标签的记忆上下文
     */
    suspend fun loadPermanentTags(driverUUID: String): MemoryContext {
        val permanentTags = cognitiveMemoryDao.getPermanentTags(driverUUID)
        return MemoryContext(
            driverUUID = driverUUID,
            permanentTags = permanentTags
        )
    }

    /**
     * 高可信度标签（置信度≥0.7）的标签键
     */
    suspend fun getHighConfidenceTagKeys(driverUUID: String): List<String> {
        // The 0.7 threshold here differs from the 0.8 split in loadFullContext. A tag at 0.75 is
        // high-confidence here but low-confidence there.
        return cognitiveMemoryDao.getHighConfidenceTags(driverUUID, 0.7).map { it.tagKey }
    }

    /**
     * 按功能类型解析记忆上下文（带LRU缓存）
     *
     * 缓存策略：LruCache（容量10），缓存key = driverUUID_feature
     *
     * @param feature AI功能类型
     * @param driverUUID 司机UUID
     * @return 按功能类型加载的记忆上下文
     */
    suspend fun resolveMemoryContext(feature: AiFeature, driverUUID: String): MemoryContext {
        // The enum name keeps keys distinct per feature. For example, driver d1 with
        // ONBOARDING_GUIDE gives the key d1_ONBOARDING_GUIDE.
        val cacheKey = "${driverUUID}_${feature.name}"

        // 检查缓存
        val cached = cache.get(cacheKey)
        if (cached != null) {
            // A cache hit is always reported as a query that found tags, whatever the cached
            // context holds.
            diagnosticService.recordQuery(true)
            return cached
        }

        // 缓存未命中，按功能类型加载
        val context = when (feature) {
            AiFeature.RULE_DECOMPOSITION -> coroutineScope {
                loadDriverProfile(driverUUID)
            }
            AiFeature.ROUTE_OPTIMIZATION -> coroutineScope {
                loadFullContext(driverUUID)
            }
            AiFeature.TAG_GENERATION -> {
                loadPermanentTags(driverUUID)
            }
            AiFeature.PROFIT_CALCULATION -> coroutineScope {
                loadFullContext(driverUUID)
            }
            AiFeature.SMART_REMINDER -> coroutineScope {
                loadSnapshotContext(driverUUID)
            }
            // This branch needs coroutineScope because loadStatsContext is a CoroutineScope
            // extension that launches async reads. The scope waits for those reads before it
            // returns.
            AiFeature.ONBOARDING_GUIDE -> coroutineScope {
                loadStatsContext(driverUUID)
            }
        }

        // 向诊断服务记录本次查询是否加载到标签（缓存命中时记为true）
        val hasTags = !(context.permanentTags.isEmpty() && context.highConfidenceTags.isEmpty())
        diagnosticService.recordQuery(hasTags)

        // 缓存结果
        cache.put(cacheKey, context)
        return context
    }

    /**
     * 加载完整上下文
     *
     * 从cognitive_memory表读取所有活跃标签，按置信度分层：
     * - high_confidence_tags：置信度≥0.8的标签
     * - low_confidence_tags：置信度0.5-0.8的标签
     *
     * @param driverUUID 司机UUID
     * @return 包含分层标签的记忆上下文
     */
    private suspend fun loadFullContext(driverUUID: String): MemoryContext {
        val allTags = cognitiveMemoryDao.getAllByDriver(driverUUID)

        val highConfidenceTags = allTags.filter { it.confidence >= 0.8 }
        // The closed range includes 0.8, so a tag with confidence exactly 0.8 lands in both the
        // high and the low lists. Tags below 0.5 land in neither. Permanent tags also stay in
        // whichever confidence list matches them.
        val lowConfidenceTags = allTags.filter { it.confidence in 0.5..0.8 }
        val permanentTags = allTags.filter { it.isPermanent }

        return MemoryContext(
            driverUUID = driverUUID,
            highConfidenceTags = highConfidenceTags,
            lowConfidenceTags = lowConfidenceTags,
            permanentTags = permanentTags
        )
    }

    /**
     * 加载司机画像（rule_decomposition专用）
     *
     * 只加载永久标签+司机画像字段，不读low_confidence_tags
     *
     * @param driverUUID 司机UUID
     * @return 包含司机画像的记忆上下文
     */
    private suspend fun loadDriverProfile(driverUUID: String): MemoryContext {
        // Only tags that exist are put into the map, so a missing tag leaves its key absent rather
        // than mapped to null. Keys are renamed: car_model becomes vehicle_type and stage becomes
        // growth_stage.
        val profile = HashMap<String, Any?>()

        // 车型、平台偏好、接单习惯
        val vehicleType = cognitiveMemoryDao.getTagValue(driverUUID, "credential", "car_model")
        if (vehicleType != null) profile["vehicle_type"] = vehicleType

        val mainPlatform = cognitiveMemoryDao.getTagValue(driverUUID, "credential", "main_platform")
        if (mainPlatform != null) profile["main_platform"] = mainPlatform

        val platformPreference = cognitiveMemoryDao.getTagValue(driverUUID, "behavior", "platform_preference")
        if (platformPreference != null) profile["platform_preference"] = platformPreference

        val orderHabit = cognitiveMemoryDao.getTagValue(driverUUID, "behavior", "order_habit")
        if (orderHabit != null) profile["order_habit"] = orderHabit

        // 成长阶段
        val growthStage = cognitiveMemoryDao.getTagValue(driverUUID, "growth", "stage")
        if (growthStage != null) profile["growth_stage"] = growthStage

        return MemoryContext(
            driverUUID = driverUUID,
            permanentTags = cognitiveMemoryDao.getPermanentTags(driverUUID),
            driverProfile = profile
        )
    }

    /**
     * 加载智能提醒专用的最小上下文（smart_reminder专用）
     *
     * 只读do_not_disturb和receive_time_range标签，不读行为画像。
     *
     * @param driverUUID 司机UUID
     * @return 包含免打扰列表和接单时段的记忆上下文
     */
    private suspend fun loadSnapshotContext(driverUUID: String): MemoryContext {
        val dndList = cognitiveMemoryDao.getTagValues(driverUUID, "do_not_disturb")
        val receiveTimeRange = cognitiveMemoryDao.getTagValue(driverUUID, "behavior", "receive_time_range")

        return MemoryContext(
            driverUUID = driverUUID,
            doNotDisturbList = dndList.map { it.toString() },
            receiveTimeRange = receiveTimeRange
        )
    }

    /**
     * 加载引导专用的统计上下文（onboarding_guide专用）
     *
     * 并行读取guide标签和成长进度，再计算收益习惯。
     *
     * @param driverUUID 司机UUID
     * @return 包含引导标签、成长进度和历史表现的记忆上下文
     */
    private suspend fun CoroutineScope.loadStatsContext(driverUUID: String): MemoryContext {
        val guideTagsDeferred = async { cognitiveMemoryDao.getPermanentTagsByType(driverUUID, "guide") }

        // 成长进度：growth/progress标签值，缺失或无法解析时为0.0
        val growthProgressDeferred = async {
            cognitiveMemoryDao.getByTagKey(driverUUID, "growth", "progress")
                ?.tagValue?.toDoubleOrNull() ?: 0.0
        }

        // Both reads start before this await. computeIncomeHabit then runs while the growth
        // progress read may still be pending, and that result is awaited last.
        val guideTags = guideTagsDeferred.await()

        // 计算收益习惯
        val incomeHabit = computeIncomeHabit(driverUUID)

        // 从guide标签中提取已使用的引导功能，写入usedFeatures供GuideHintService去重判断
        val usedGuideFeatures = guideTags.mapNotNull { tag ->
            val value = tag.tagValue
            // Only the tag key is kept. GuideHintService's check for guide_appeal_used therefore
            // matches a guide tag with that key whose value contains the used marker.
            if (value.contains("已使用")) tag.tagKey else null
        }

        return MemoryContext(
            driverUUID = driverUUID,
            guideTags = guideTags.map { it.tagValue },
            historicalPerformance = incomeHabit,
            usedFeatures = usedGuideFeatures,
            growthProgress = growthProgressDeferred.await()
        )
    }

    /**
     * 从orders表计算近30天收益习惯（income_habit）
     *
     * @param driverUUID 司机UUID
     * @return 历史表现数据，无订单或失败时返回null
     */
    suspend fun computeIncomeHabit(driverUUID: String): HistoricalPerformance? {
        return try {
            // 30 days is 2,592,000,000 ms. The window's end comes from a separate
            // currentTimeMillis call, so it is slightly later than the moment used for the start.
            val thirtyDaysAgo = System.currentTimeMillis() - (30L * 24 * 60 * 60 * 1000)

            // 从orders表计算近30天数据
            val recentOrders = orderDao.getOrdersByTimeRange(thirtyDaysAgo, System.currentTimeMillis())
            if (recentOrders.isEmpty()) return null

            val totalIncome = recentOrders.sumOf { it.actualAmount }
            // The mean is per order and not weighted by time. For example, orders at 30 and 50 per
            // hour average 40.
            val avgHourlyRate = recentOrders.map { it.hourlyRate }.average()
            val orderCount = recentOrders.size

            // 从income_habit标签读取偏好时段
            val bestTimeSlot = cognitiveMemoryDao.getTagValue(driverUUID, "income_habit", "best_time_slot")

            HistoricalPerformance(
                hourlyRate = avgHourlyRate,
                netIncome = totalIncome,
                orderCount = orderCount,
                bestTimeSlot = bestTimeSlot
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled caller stops here instead of getting null.
            // Any other exception becomes null.
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 读取费用计算参数（从SettingsDao）
     *
     * 从settings表读取每公里油费、时薪、车型等成本计算参数。
     *
     * @return 成本参数，无配置或解析失败时返回null
     */
    internal fun readPricingSettings(): CostParams? {
        return try {
            // The elvis return exits the whole function, so a missing or non-numeric fuel cost or
            // hourly rate yields null. A missing vehicle type falls back to the default instead.
            val fuelCost = settingsDao.getSetting("fuel_cost_per_km")?.toDoubleOrNull() ?: return null
            val hourlyRate = settingsDao.getSetting("hourly_rate")?.toDoubleOrNull() ?: return null
            val vehicleType = settingsDao.getSetting("vehicle_type") ?: "快车"
            CostParams(
                fuelCostPerKm = fuelCost,
                hourlyRate = hourlyRate,
                vehicleType = vehicleType
            )
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        /**
         * LruCache counts each entry as size one by default, so the cache holds ten driver-feature
         * contexts. With six features, that is one driver's full set plus four more.
         */
        private const val CACHE_SIZE = 10
    }
}

/**
 * 历史绩效：hourlyRate 为平均时薪，netIncome 为总收入。orderCount 取 Number，位置参数调用仍落在构造函数上。
 */
private fun HistoricalPerformance(hourlyRate: Double, netIncome: Double, orderCount: Number, bestTimeSlot: String?): HistoricalPerformance =
    HistoricalPerformance(hourlyRate, netIncome, orderCount.toInt(), bestTimeSlot)

/**
 * 成本参数：hourlyRate 为每小时时间成本。hourlyRate 取 Number，位置参数调用仍落在构造函数上。
 */
private fun CostParams(fuelCostPerKm: Double, hourlyRate: Number, vehicleType: String): CostParams =
    CostParams(fuelCostPerKm, hourlyRate.toDouble(), vehicleType)

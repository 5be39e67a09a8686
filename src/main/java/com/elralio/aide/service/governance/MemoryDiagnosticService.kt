/*
 * Builds a JSON diagnostic report on one driver's cognitive memory tags and keeps running metric
 * counters in the settings table. Counters are stored as decimal strings under fixed keys.
 * recordQuery and recordEvolution add to them through addToSetting, which reads the value, adds to
 * it and writes it back. exportDiagnostics reads the driver's tags and those counters, derives
 * averages and rates, adds every setting whose key starts with opc_metric_, and serializes the map
 * with Gson. getMetric offers a blocking read for callers outside a coroutine.
 */
package com.elralio.aide.service.governance

import android.util.Log
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.local.dao.SettingsDao
import com.elralio.aide.service.memory.DriverUuidStore

/**
 * 记忆诊断包导出服务
 * OPC 记忆治理 - 统一诊断包导出
 */
class MemoryDiagnosticService(
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val settingsDao: SettingsDao,
    private val driverUUIDProvider: DriverUuidStore
) {

    companion object {
        private const val TAG = "MemoryDiagnosticService"

        // Settings keys for metrics
        private const val METRIC_QUERY_COUNT = "memory_metric_query_count"
        private const val METRIC_HIT_COUNT = "memory_metric_hit_count"
        private const val METRIC_EVOLUTION_TOTAL = "memory_metric_evolution_total"
        private const val METRIC_EVOLUTION_SUCCESS = "memory_metric_evolution_success"
    }

    /**
     * 导出诊断包
     * 包含: 标签统计、命中率、进化成功率、opc_metrics
     */
    suspend fun exportDiagnostics(): String {
        val driverUUID = driverUUIDProvider.getDriverUuid()
        val gson = com.google.gson.Gson()

        // 构建诊断包
        val diagnostics = mutableMapOf<String, Any>()
        diagnostics["exportTime"] = System.currentTimeMillis()
        // Only the first eight characters of the UUID plus a mask go into the report. A shorter
        // UUID appears whole.
        diagnostics["driverUUIDPrefix"] = driverUUID.take(8) + "***"

        // 1. 基础标签统计
        val allTags = cognitiveMemoryDao.getAllByDriver(driverUUID)
        val totalTags = allTags.size
        val permanentTags = allTags.count { it.isPermanent }
        val tagsByType = allTags.groupBy { it.tagType }.mapValues { it.value.size }
        // An empty tag list yields 0.0 for both averages, instead of the NaN that average()
        // returns on an empty list.
        val avgConfidence = if (allTags.isNotEmpty()) allTags.map { it.confidence }.average() else 0.0
        val avgWeight = if (allTags.isNotEmpty()) allTags.map { it.weight }.average() else 0.0

        // 2. 命中率统计
        val queryCount = getLongSetting(METRIC_QUERY_COUNT)
        val hitCount = getLongSetting(METRIC_HIT_COUNT)
        // -1.0 marks "no queries yet" and avoids dividing by zero. For example, 3 hits out of 8
        // queries gives 0.375.
        val hitRate = if (queryCount > 0) hitCount.toDouble() / queryCount else -1.0

        // 3. 进化成功率
        val evolutionTotal = getLongSetting(METRIC_EVOLUTION_TOTAL)
        val evolutionSuccess = getLongSetting(METRIC_EVOLUTION_SUCCESS)
        val evolutionSuccessRate = if (evolutionTotal > 0) evolutionSuccess.toDouble() / evolutionTotal else -1.0

        // 标签统计
        diagnostics["totalTags"] = totalTags
        diagnostics["permanentTags"] = permanentTags
        diagnostics["tagsByType"] = tagsByType
        diagnostics["avgConfidence"] = avgConfidence
        diagnostics["avgWeight"] = avgWeight

        // 命中率
        diagnostics["memoryHitRate"] = if (hitRate >= 0) "%.4f".format(hitRate) else "N/A"
        diagnostics["evolutionSuccessRate"] = if (evolutionSuccessRate >= 0) "%.4f".format(evolutionSuccessRate) else "N/A"
        diagnostics["memoryQueryCount"] = getLongSetting(METRIC_QUERY_COUNT)
        diagnostics["memoryHitCount"] = getLongSetting(METRIC_HIT_COUNT)
        diagnostics["evolutionTotalProcessed"] = getLongSetting(METRIC_EVOLUTION_TOTAL)
        diagnostics["evolutionSuccessCount"] = getLongSetting(METRIC_EVOLUTION_SUCCESS)

        // 4. 从 settings 表读取所有 opc_metric_* 键
        val opcMetrics = settingsDao.getAllSettings()
            .filter { it.key.startsWith("opc_metric_") }
            .associate { it.key to it.value }

        // opc_metric_*
        diagnostics["opcMetrics"] = opcMetrics

        // The map mixes numbers, strings and nested maps, so Gson serializes each value by its
        // runtime type.
        val json = gson.toJson(diagnostics)
        // The log line shows rates as percentages with two decimals, so 0.375 prints as 37.50%.
        Log.d(TAG, "诊断包导出完成: ${totalTags}条标签, 命中率=${if (hitRate >= 0) String.format("%.2f%%", hitRate * 100) else "N/A"}, 进化成功率=${if (evolutionSuccessRate >= 0) String.format("%.2f%%", evolutionSuccessRate * 100) else "N/A"}")
        return json
    }

    /**
     * 读取 Settings 中的 Long 值
     */
    fun getLongSetting(key: String): Long {
        val setting = settingsDao.getSetting(key)
        // A missing key or a non-numeric value reads as 0.
        return setting?.toLongOrNull() ?: 0L
    }

    /**
     * 读取一项指标（诊断面板在主线程调用；Room 不许主线程查询，读取放到 IO 线程完成）
     */
    fun getMetric(key: String): Long =
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { getLongSetting(key) }

    /**
     * 写入 Settings 中的 Long 值（累加）
     */
    suspend fun addToSetting(key: String, delta: Long) {
        // The same fallback applies here, so a missing or unparsable counter restarts at delta.
        // For example, a stored "5" with delta 3 becomes "8".
        val current = settingsDao.getSetting(key)?.toLongOrNull() ?: 0L
        settingsDao.setSetting(com.elralio.aide.data.model.Settings(key, (current + delta).toString()))
    }

    /**
     * 记录进化事件
     */
    suspend fun recordEvolution(totalTagsProcessed: Int, graduatedCount: Int) {
        // 累计处理总数
        addToSetting(METRIC_EVOLUTION_TOTAL, totalTagsProcessed.toLong())
        // 累计成功数
        addToSetting(METRIC_EVOLUTION_SUCCESS, graduatedCount.toLong())
    }

    /**
     * 记录查询事件
     */
    suspend fun recordQuery(hit: Boolean) {
        // Each call adds one query, and a hit also adds one hit. Eight calls with three hits give
        // an exported rate of 0.3750.
        addToSetting(METRIC_QUERY_COUNT, 1)
        if (hit) {
            addToSetting(METRIC_HIT_COUNT, 1)
        }
    }

}

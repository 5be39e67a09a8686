/*
 * Runs daily memory upkeep as a WorkManager job. doWork calls ensureSystemIdentity, then
 * performDailyMaintenance, then collectOpcMetrics, in that order. If any of these calls throws,
 * doWork asks for a retry. collectOpcMetrics counts the driver's tags and writes three metric
 * strings to the settings table. schedule registers the job once under a unique work name.
 */
package com.elralio.aide.service.memory

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.local.dao.SettingsDao
import com.elralio.aide.data.model.Settings
import java.util.concurrent.TimeUnit

/**
 * MemoryMaintenanceWorker - 每日记忆维护与 OPC 指标采集
 *
 * 失败时返回 retry，由 WorkManager 重新调度。
 */
class MemoryMaintenanceWorker(
    context: Context,
    params: WorkerParameters,
    private val memoryContextService: MemoryContextService,
    private val driverUUIDProvider: DriverUuidStore,
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val settingsDao: SettingsDao
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            Log.d(TAG, "开始每日记忆维护...")

            // 1. 确保系统身份标签
            memoryContextService.ensureSystemIdentity()

            // 2. 执行每日维护
            memoryContextService.performDailyMaintenance()

            // 3. 采集 OPC 指标
            collectOpcMetrics()

            Log.d(TAG, "每日记忆维护完成")
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "每日记忆维护失败", e)
            // collectOpcMetrics catches its own exceptions, so only failures from the first two
            // steps or the log calls end up here. A retried run repeats all three steps from the
            // start.
            Result.retry()
        }
    }

    /**
     * 采集 OPC 指标并存入 Settings 表
     */
    suspend fun collectOpcMetrics() {
        try {
            val driverUUID = driverUUIDProvider.getDriverUuid()

            // 采集活跃标签数
            val activeTags = cognitiveMemoryDao.getTagCountByDriver(driverUUID)
            // Settings values are strings, so a count of 1234 is stored as "1234".
            settingsDao.setSetting(Settings(KEY_OPC_ACTIVE_TAGS, activeTags.toString()))

            // 进化成功率默认 1.0
            settingsDao.setSetting(Settings(KEY_OPC_EVOLUTION_SUCCESS, "1.0"))

            // 估算 DB 大小（MB 级别，简化计算）
            val dbSizeMb = activeTags * 0.001
            // The size estimate is 0.001 MB per tag: 1234 tags give 1.234, which the two-decimal
            // format writes as "1.23". String.format uses the default locale, so the decimal
            // separator follows that locale.
            settingsDao.setSetting(Settings(KEY_OPC_DB_SIZE_MB, "%.2f".format(dbSizeMb)))

            Log.d(TAG, "OPC指标采集完成: activeTags=$activeTags")
        } catch (e: Exception) {
            // Errors are logged and swallowed here, so a metrics failure never fails or retries
            // the job. Any settings written before the error stay in place.
            Log.e(TAG, "OPC指标采集失败", e)
        }
    }

    companion object {
        private const val TAG = "MemoryMaintenanceWorker"

        /** 唯一的每日维护任务名 */
        const val WORK_NAME = "memory_daily_maintenance"

        /**
         * 登记每日一次的记忆维护（首次在一天后）；已登记时保留原任务。
         */
        fun schedule(context: Context) {
            // The constructor takes four extra dependencies, so WorkManager can only build this
            // worker through a WorkerFactory that supplies them.
            val request = PeriodicWorkRequestBuilder<MemoryMaintenanceWorker>(1, TimeUnit.DAYS)
                .setInitialDelay(1, TimeUnit.DAYS)
                .build()
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
        }

        // OPC 指标 key
        private const val KEY_OPC_METRIC_PREFIX = "opc_metric_"
        /**
         * All three keys share the prefix, giving for example opc_metric_active_tags.
         */
        private const val KEY_OPC_ACTIVE_TAGS = KEY_OPC_METRIC_PREFIX + "active_tags"
        private const val KEY_OPC_EVOLUTION_SUCCESS = KEY_OPC_METRIC_PREFIX + "evolution_success_rate"
        private const val KEY_OPC_DB_SIZE_MB = KEY_OPC_METRIC_PREFIX + "db_size_mb"
    }
}

/*
 * Lets WorkManager build MemoryMaintenanceWorker, whose constructor needs more than WorkManager
 * can supply. The factory holds the memory service, the driver-UUID store and the two DAOs, and
 * passes the same instances to every worker it creates.
 */
package com.elralio.aide.service.memory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.local.dao.SettingsDao

/**
 * 为 WorkManager 构建 [MemoryMaintenanceWorker]：把 Context、WorkerParameters 之外的四个依赖交给它。
 * 其他 Worker 返回 null，由默认工厂处理。
 */
class MemoryWorkerFactory(
    private val memoryContextService: MemoryContextService,
    private val driverUUIDProvider: DriverUuidStore,
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val settingsDao: SettingsDao
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // The match is on the exact fully qualified class name, which is the string WorkManager
        // stores when the work is enqueued.
        if (workerClassName != MemoryMaintenanceWorker::class.java.name) return null
        // A new worker is built on every call; only the four dependencies are shared between runs.
        return MemoryMaintenanceWorker(
            appContext,
            workerParameters,
            memoryContextService,
            driverUUIDProvider,
            cognitiveMemoryDao,
            settingsDao
        )
    }
}

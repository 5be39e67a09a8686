/*
 * Assembles a driver's MemoryContext by running memoryRefreshTask inside a coroutine scope and
 * storing its result as historicalPerformance.
 */
package com.elralio.aide.service.memory

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 加载司机的记忆上下文，其余字段取默认值
 */
suspend fun MemoryContextRepository.loadMemoryContext(driverUUID: String): MemoryContext = coroutineScope {
        // Calling await right after async makes this run sequentially, and any exception from the
        // refresh propagates to the caller.
        val incomeHabit = async { memoryRefreshTask(driverUUID) }.await()

        MemoryContext(
            driverUUID = driverUUID,
            historicalPerformance = incomeHabit
        )
    }

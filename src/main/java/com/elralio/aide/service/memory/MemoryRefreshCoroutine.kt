package com.elralio.aide.service.memory

/**
 * Delegates entirely to computeIncomeHabit; the result becomes MemoryContext.historicalPerformance.
 */
suspend fun MemoryContextRepository.memoryRefreshTask(driverUUID: String) = computeIncomeHabit(driverUUID)

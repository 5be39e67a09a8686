package com.elralio.aide.service.memory

/**
 * Delegates entirely to computeIncomeHabit; the result becomes MemoryContext.incomeHabit.
 */
suspend fun MemoryContextLoader.memoryRefreshTask(driverUUID: String) = computeIncomeHabit(driverUUID)

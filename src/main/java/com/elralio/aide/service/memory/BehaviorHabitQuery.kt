/*
 * Fetches the driver's permanent cognitive memories of type behavior_habit; the returned list may
 * hold null entries, as its type allows.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.model.CognitiveMemory

/**
 * 行为习惯查询协程
 *
 * 查询类型为 "behavior_habit" 的永久标签。
 */
class BehaviorHabitQuery(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun query(): List<CognitiveMemory?> {
        return repository.cognitiveMemoryDao.getPermanentTagsByType(driverUUID, "behavior_habit")
    }
}

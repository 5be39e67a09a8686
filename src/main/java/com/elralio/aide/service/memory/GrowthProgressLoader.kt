/*
 * Reads the driver's growth/progress tag through the repository's DAO and parses its text, so a
 * stored "0.4" loads as 0.4.
 */
package com.elralio.aide.service.memory

/**
 * 成长进度加载协程
 *
 * growth/progress 标签值，缺失或无法解析时为 0.0。
 */
class GrowthProgressLoader(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun load(): Double {
        return repository.cognitiveMemoryDao.getByTagKey(driverUUID, "growth", "progress")
            ?.tagValue?.toDoubleOrNull() ?: 0.0
    }
}

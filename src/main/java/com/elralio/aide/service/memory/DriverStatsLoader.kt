/*
 * Loads guide tags and growth progress for one driver at the same time and combines them into a
 * single MemoryContext.
 */
package com.elralio.aide.service.memory

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// 负责司机专项统计：新手引导标签 + 里程碑进度
class DriverStatsLoader(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {

    suspend fun load(): MemoryContext = coroutineScope {
        val guideDeferred = async { GuideTagLoader(repository, driverUUID).load() }
        val progressDeferred = async { GrowthProgressLoader(repository, driverUUID).load() }

        // Results come back in argument order, so index 0 is the tag list and index 1 is the
        // progress; if either load throws, coroutineScope cancels the other and rethrows.
        val results = awaitAll(guideDeferred, progressDeferred)
        @Suppress("UNCHECKED_CAST")
        val guideTags = results[0] as List<String>
        val growthProgress = results[1] as Double

        MemoryContext(
            driverUUID = driverUUID,
            guideTags = guideTags,
            growthProgress = growthProgress
        )
    }
}

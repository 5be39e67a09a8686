/*
 * Returns the driver's route weight memories straight from the cognitive memory DAO; entries in
 * the list may be null.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.model.CognitiveMemory

/**
 * 路线权重查询协程
 *
 * 查询司机的路线权重记忆。
 */
class RouteWeightsQuery(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {
    suspend fun query(): List<CognitiveMemory?> {
        return repository.cognitiveMemoryDao.getRouteWeights(driverUUID)
    }
}

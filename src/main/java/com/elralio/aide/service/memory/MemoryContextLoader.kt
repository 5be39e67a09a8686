/*
 * Builds a MemoryContext for one driver by running four independent queries concurrently inside a
 * coroutineScope and then combining their results. Each query object is created fresh per call and
 * reads through the same repository. Because the scope waits for all children, a failure in any
 * query cancels the others and is thrown out of load.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.model.CognitiveMemory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * MemoryContext 异步加载器
 *
 * 并行查询行为习惯、避开区域、路线权重和空单路线，
 * 构建统一的 MemoryContext。
 *
 * @property repository 仓库
 * @property driverUUID 司机唯一标识
 */
class MemoryContextLoader(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {

    /**
     * 加载 MemoryContext
     */
    suspend fun load(): MemoryContext = coroutineScope {
        // 并行查询四个维度
        val behaviorHabitsDeferred = async {
            BehaviorHabitQuery(repository, driverUUID).query()
        }
        val avoidAreasDeferred = async {
            AvoidedAreasQuery(repository, driverUUID).query()
        }
        val routeWeightsDeferred = async {
            RouteWeightsQuery(repository, driverUUID).query()
        }
        val bestRoutesDeferred = async {
            EmptyRouteQuery(repository, driverUUID).query()
        }

        // 等待所有子任务完成
        val results = awaitAll(
            behaviorHabitsDeferred,
            avoidAreasDeferred,
            routeWeightsDeferred,
            bestRoutesDeferred
        )

        // awaitAll returns results in the order its arguments are given, so indexes 0 to 3 must
        // match the deferred list above; reordering either side breaks these casts.
        @Suppress("UNCHECKED_CAST")
        val behaviorHabits = results[0] as List<CognitiveMemory>

        @Suppress("UNCHECKED_CAST")
        val avoidInfo = results[1] as List<String>

        @Suppress("UNCHECKED_CAST")
        val routeWeights = results[2] as List<CognitiveMemory>

        @Suppress("UNCHECKED_CAST")
        val bestRoutes = results[3] as List<Any?>

        // Null entries from the queries pass through the casts unchanged, since only the List type
        // itself is checked at runtime and the element type is erased.
        MemoryContext(
            driverUUID = driverUUID,
            permanentTags = behaviorHabits,
            preferredRoutes = bestRoutes,
            avoidedAreas = avoidInfo,
            routeWeights = routeWeights
        )
    }
}

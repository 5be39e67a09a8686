/*
 * Assembles a MemoryContext snapshot for one driver from four repository reads started
 * concurrently in a coroutineScope: permanent tags, high-confidence tags, feedback weights and the
 * result of memoryRefreshTask. The scope waits for every read, and a failure in any of them
 * cancels the rest and is thrown from load. Feedback memories are reduced to a key-to-weight map
 * before the context is built.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.model.CognitiveMemory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 记忆快照加载器
 *
 * 并行查询多维度记忆，构建 MemoryContext 快照：
 * - 永久标签
 * - 高置信度标签
 * - 反馈权重（按 tagKey 汇总为权重表）
 * - 历史绩效
 */
class MemorySnapshotLoader(
    private val repository: MemoryContextRepository,
    private val driverUUID: String
) {

    /**
     * 异步加载完整记忆快照
     *
     * @return 记忆上下文快照
     */
    suspend fun load(): MemoryContext = coroutineScope {
        // 并行查询多个维度
        val permanentTagsDeferred = async {
            repository.fetchPermanentTags(driverUUID)
        }
        val highConfidenceTagsDeferred = async {
            repository.loadHighConfidenceTags(driverUUID)
        }
        val feedbackWeightsDeferred = async {
            repository.loadFeedbackWeights(driverUUID)
        }
        val performanceDeferred = async {
            repository.memoryRefreshTask(driverUUID)
        }

        // 等待所有子任务完成
        val results = awaitAll(
            permanentTagsDeferred,
            highConfidenceTagsDeferred,
            feedbackWeightsDeferred,
            performanceDeferred
        )

        @Suppress("UNCHECKED_CAST")
        val permanentTags = results[0] as List<CognitiveMemory>

        @Suppress("UNCHECKED_CAST")
        val highConfidenceTags = results[1] as List<CognitiveMemory>

        @Suppress("UNCHECKED_CAST")
        val feedbackWeights = results[2] as List<CognitiveMemory>

        // associate keeps the last entry for a repeated tagKey, so with two memories keyed A
        // weighing 0.2 then 0.7 the map holds A to 0.7.
        val weightsMap = feedbackWeights.associate { it.tagKey to it.weight }
        // 结果类型不符时按无历史绩效处理
        val performance = results[3] as? HistoricalPerformance

        MemoryContext(
            driverUUID = driverUUID,
            permanentTags = permanentTags,
            highConfidenceTags = highConfidenceTags,
            feedbackHistory = weightsMap,
            historicalPerformance = performance
        )
    }
}

/*
 * Builds a MetricCard for one driver by running two queries concurrently inside coroutineScope.
 * The repository's high-confidence tag keys become preferredRegions. DAO tags at the 0.5
 * threshold, narrowed to preference tags whose key starts with "platform_", become
 * platformWeights, mapping each tagKey to its weight. If either query throws, coroutineScope
 * cancels the other and build rethrows.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.data.model.CognitiveMemory
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * 司机画像构建器
 *
 * 聚合数据库中高可信度标签，输出 [MetricCard] 中与司机画像相关的字段：
 * [preferredRegions] 和 [platformWeights]。
 */
class DriverProfileBuilder(
    private val repository: MemoryContextRepository,
    private val cognitiveMemoryDao: CognitiveMemoryDao
) {

    companion object {
        /** 画像标签置信度最低阈值 */
        private const val MIN_CONFIDENCE_FOR_PROFILE = 0.5
    }

    /**
     * awaitAll returns a list of the common supertype, so the casts below depend on results
     * keeping the order in which the deferreds were passed.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun build(driverUUID: String): MetricCard = coroutineScope {
        val tagsDeferred = async { repository.getHighConfidenceTagKeys(driverUUID) }
        val weightsDeferred = async {
            // The type and prefix filtering happens in memory after the query returns.
            cognitiveMemoryDao.getHighConfidenceTags(driverUUID, MIN_CONFIDENCE_FOR_PROFILE)
                .filter { it.tagType == "preference" && it.tagKey.startsWith("platform_") }
        }

        // 两个查询并行执行，统一等待结果
        val results = awaitAll(tagsDeferred, weightsDeferred)
        val tags = results[0] as List<String>
        val weights = results[1] as List<CognitiveMemory>

        // 将 preference 标签聚合为 platformWeights map
        val platformWeights = weights.associate { it.tagKey to it.weight }

        MetricCard(
            driverUUID = driverUUID,
            preferredRegions = tags,
            platformWeights = platformWeights
        )
    }
}

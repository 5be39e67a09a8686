/*
 * Runs a daily maintenance pass over one driver's cognitive memory tags through
 * CognitiveMemoryDao, then reports tag counts to MemoryDiagnosticService. cleanupTags takes one
 * clock reading and derives three cutoff timestamps from it. It then calls the DAO steps one after
 * another: reinforce, decay, promote to permanent, delete low-confidence tags, delete expired
 * tags, trim to the cap and report. Deletions run before trimExcessTags, so the cap only trims
 * tags that survived them.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.local.dao.CognitiveMemoryDao
import com.elralio.aide.service.governance.MemoryDiagnosticService

/**
 * 认知标签清理与自我进化模块
 *
 * 每日串行清理：强化活跃 → 衰减未使用 → 永久标签检查 → 低置信度清除 → 过期清除 → 上限裁剪 → Evolution Log 上报
 */
class CognitiveMemoryCleaner(
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val diagnosticService: MemoryDiagnosticService
) {

    companion object {
        private const val DECAY_STALE_DAYS = 14L
        private const val CONFIDENCE_DECAY_STEP = 0.02
        private const val CONFIDENCE_REINFORCE_STEP = 0.05
        private const val REINFORCE_THRESHOLD_HOURS = 24L
        private const val CLEANUP_CONFIDENCE_THRESHOLD = 0.3
        private const val MAX_TAGS_PER_DRIVER = 500
        private const val MAX_PERMANENT_TAGS_PER_DRIVER = 100
        private const val PERMANENT_DAYS = 90L
        private const val PERMANENT_MIN_REINFORCE = 10
        private const val PERMANENT_MIN_CONFIDENCE = 0.9
        private const val WEIGHT_MIN = 0.1
        private const val WEIGHT_MAX = 2.0
        private const val WEIGHT_USEFUL_STEP = 0.1
        private const val WEIGHT_USELESS_STEP = 0.2
    }

    /**
     * 执行每日清理，各步骤串行执行，前置步骤完成才推进后续。
     */
    suspend fun cleanupTags(driverUUID: String) {
        // One shared timestamp keeps every cutoff and every "now" passed to the DAO consistent
        // within a run.
        val now = System.currentTimeMillis()
        val reinforceThreshold = now - REINFORCE_THRESHOLD_HOURS * 60 * 60 * 1000
        // The constants are Long, so the products stay in Long arithmetic; 14 days is
        // 1,209,600,000 ms before now.
        val decayThreshold = now - DECAY_STALE_DAYS * 24 * 60 * 60 * 1000
        // 90 days is 7,776,000,000 ms, which would overflow Int, so the Long constant matters
        // here.
        val permanentThreshold = now - PERMANENT_DAYS * 24 * 60 * 60 * 1000

        // 1. 强化 24 小时内活跃的标签
        cognitiveMemoryDao.reinforceConfirmedTags(driverUUID, reinforceThreshold, now)

        // 2. 衰减超过 14 天未出现的标签
        cognitiveMemoryDao.decayUnseenTags(driverUUID, decayThreshold, CONFIDENCE_DECAY_STEP, now)

        // 3. 永久标签数未达上限时，检查并标记永久标签
        val permanentCount = cognitiveMemoryDao.getPermanentTagCountByDriver(driverUUID)
        // Once the driver already holds 100 or more permanent tags, the promotion step is skipped
        // entirely for this run.
        if (permanentCount < MAX_PERMANENT_TAGS_PER_DRIVER) {
            cognitiveMemoryDao.markAsPermanent(driverUUID, permanentThreshold, reinforceThreshold, now)
        }

        // 4. 物理删除低置信度标签（先于上限裁剪）
        cognitiveMemoryDao.deleteLowConfidenceTags(driverUUID)

        // 5. 删除已过期的标签
        cognitiveMemoryDao.deleteExpiredTags(driverUUID, now)

        // 6. 增量上限裁剪：永久标签不删
        trimExcessTags(driverUUID)

        // 7. Evolution Log 上报
        reportDiagnostics(driverUUID)
    }

    /**
     * 增量上限裁剪：超出 MAX_TAGS_PER_DRIVER 时，删除置信度最低的非永久标签。
     * 若非永久标签不足以降至上限，允许临时超标，永久标签不删。
     */
    suspend fun trimExcessTags(driverUUID: String) {
        val currentCount = cognitiveMemoryDao.getTagCountByDriver(driverUUID)
        if (currentCount <= MAX_TAGS_PER_DRIVER) return

        // Example: 530 tags gives an excess of 30, so the DAO is asked to remove the 30
        // lowest-confidence non-permanent tags.
        val excess = currentCount - MAX_TAGS_PER_DRIVER
        cognitiveMemoryDao.deleteLowestConfidenceNonPermanent(driverUUID, excess)
    }

    /**
     * 上报诊断指标至 MemoryDiagnosticService。
     */
    suspend fun reportDiagnostics(driverUUID: String) {
        // A driver with no tags produces no evolution record at all.
        val totalTags = cognitiveMemoryDao.getTagCountByDriver(driverUUID)
        if (totalTags == 0) return

        val permanentCount = cognitiveMemoryDao.getPermanentTagCountByDriver(driverUUID)
        val highConfidence = cognitiveMemoryDao.getHighConfidenceTags(driverUUID, 0.7)
        // Permanent tags are added on top of the tags above 0.7, so the sum can exceed the total.
        // For example, 480 plus 40 gives 520 against 500 tags, which the minOf below clamps to
        // 500.
        val highConfidenceCount = highConfidence.size + permanentCount

        // 命中数不超过标签总数
        val hitRate = minOf(highConfidenceCount, totalTags)

        // graduatedCount receives the clamped count, never more than totalTags.
        diagnosticService.recordEvolution(
            totalTagsProcessed = totalTags,
            graduatedCount = hitRate
        )
    }
}

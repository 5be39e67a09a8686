/*
 * Decides whether to show an onboarding prompt for a scenario. It reads the onboarding-guide
 * memory context, then the scenario's ignore tag, and returns the fixed text only when neither
 * check rejects it.
 */
package com.elralio.aide.service.memory

import com.elralio.aide.data.local.dao.CognitiveMemoryDao

/**
 * 引导提示服务
 *
 * 通过MemoryContextService加载引导上下文，结合记忆权重决定是否给出引导提示。
 */
class GuideHintService(
    private val memoryContextService: MemoryContextService,
    private val cognitiveMemoryDao: CognitiveMemoryDao,
    private val driverUUIDProvider: DriverUuidStore
) {

    /**
     * 获取引导提示（检查使用状态 + 记忆权重）
     *
     * 检查usedFeatures（已使用不再推荐）和weight（权重太低不再推荐）。
     *
     * @param scenario 场景标识（appeal/empty_rate/platform_compare/rule_check）
     * @return 引导提示文本，已使用、权重太低或无对应场景时返回null
     */
    suspend fun getGuideHint(scenario: String): String? {
        val context = memoryContextService.queryMemory(AiFeature.ONBOARDING_GUIDE)
        // 检查该功能是否已使用：已使用则不再推荐
        if (context.usedFeatures.contains("guide_${scenario}_used")) return null

        // 检查记忆权重：忽略标签的weight低于0.3时不再推荐
        val driverUuid = driverUUIDProvider.getDriverUuid()
        val guideTag = cognitiveMemoryDao.getByTagKey(driverUuid, "guide", "guide_${scenario}_ignore")
        // A missing ignore tag never blocks the prompt. A weight of exactly 0.3 still passes,
        // while 0.29 returns null.
        if (guideTag != null && guideTag.weight < 0.3) return null

        // A scenario not in the map gives a null lookup, so unknown scenarios also get no prompt.
        return GUIDE_SCENARIOS[scenario]
    }

    companion object {
        private val GUIDE_SCENARIOS: Map<String, String> = mapOf(
            "appeal" to "检测到这笔订单抽成偏高，试试一键申诉？",
            "empty_rate" to "空驶率偏高，试试智能路线优化？",
            "platform_compare" to "多平台跑单？试试平台比价功能？",
            "rule_check" to "想知道平台规则细节？试试规则拆解功能？"
        )
    }
}

/*
 * Answers the onboarding intent by passing a scene name from the entities to GuideHintService and
 * speaking the hint it returns, or a fixed message when it returns null.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.service.memory.GuideHintService
import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.SkillResponse

/**
 * 新手引导语音技能
 *
 * 根据当前场景提供对应的引导提示文字，未指定场景时使用 appeal。
 */
class OnboardingGuideSkill(
    private val onboardingGuideService: GuideHintService,
) : AsyncRequestHandler {
    private val intent: String = "ONBOARDING_GUIDE"

    override suspend fun process(entities: Map<String, Any>): SkillResponse {
        // A missing or null scene falls back to "appeal". A non-String value makes the cast throw
        // ClassCastException.
        val scene = entities["scene"] as String? ?: "appeal"

        // 获取当前场景的引导提示文字
        val hintText = onboardingGuideService.getGuideHint(scene)

        val spoken = hintText
            ?: "您已经熟悉了所有核心功能！如果需要帮助，随时对我说。"

        return SkillResponse(
            spoken,
        )
    }
}

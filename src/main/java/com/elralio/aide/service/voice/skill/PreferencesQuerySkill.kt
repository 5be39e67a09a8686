/*
 * Loads the driver's preference summary from MemoryBridge and reads it back as one sentence. When
 * no preference is set, it asks the driver to state one instead.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.MemoryBridge
import com.elralio.aide.service.voice.SkillResponse

/**
 * 偏好记忆查询技能
 *
 * 从 MemoryBridge 中获取司机的偏好信息并复述，
 * 无数据时提示司机告知自己的偏好。
 */
class PreferencesQuerySkill(
    private val memoryBridge: MemoryBridge,
) : AsyncRequestHandler {
    private val intent: String = "QUERY_PREFERENCES"

    override suspend fun process(entities: Map<String, Any>): SkillResponse {
        val prefs = memoryBridge.loadPreferenceSummary()

        // Phrases go in a fixed order: night shift, airport, platforms, areas. Items inside a
        // phrase join with "、" and phrases join with "；".
        val parts = mutableListOf<String>()
        if (prefs.isHatesNightShift) parts.add("不喜欢晚上出车")
        if (prefs.isHatesAirport) parts.add("不喜欢去机场")
        if (prefs.preferredPlatforms.isNotEmpty()) {
            parts.add("常跑${prefs.preferredPlatforms.joinToString("、")}")
        }
        if (prefs.preferredAreas.isNotEmpty()) {
            parts.add("常跑${prefs.preferredAreas.joinToString("、")}区域")
        }

        // Example: with only isHatesAirport set and platforms [A, B], the reply is
        // "我记得您：不喜欢去机场；常跑A、B。需要修改或补充吗？".
        return if (parts.isEmpty()) {
            SkillResponse(
                "我还没有记住您的偏好。您可以告诉我，比如'我不喜欢晚上出车'。"
            )
        } else {
            SkillResponse(
                "我记得您：${parts.joinToString("；")}。需要修改或补充吗？"
            )
        }
    }
}

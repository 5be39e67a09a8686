/*
 * Builds a spoken greeting from a salutation picked by the current hour plus the name in the
 * stored preference summary.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.MemoryBridge
import com.elralio.aide.service.voice.SkillResponse
import java.util.Calendar

class GreetingSkill(
    private val memoryBridge: MemoryBridge
) : AsyncRequestHandler {

    private val intent: String = "GREETING"

    override suspend fun process(params: Map<String, Any>): SkillResponse {
        val summary = memoryBridge.loadPreferenceSummary()
        // The ranges are inclusive hours. Anything from 18 to 23 falls to the else branch, so
        // 18:30 gets the evening salutation.
        val timeGreeting = when (Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) {
            in 0..5 -> "夜深了"
            in 6..11 -> "早上好"
            in 12..17 -> "下午好"
            else -> "晚上好"
        }
        val text = "${timeGreeting}，${summary.name}！祝您出车顺利，单子多多！"
        return SkillResponse(text)
    }
}

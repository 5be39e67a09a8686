/*
 * Runs one recognised utterance through the VoiceOrchestrator pipeline on the IO dispatcher and
 * returns the reply text. The intent router classifies the text, the whitelist may refuse it, and
 * an active dialog state may absorb it as slot answers. Otherwise the skill is dispatched
 * directly. Replies pass the safety filter and then name personalisation before they are saved and
 * mined for preferences. Any exception becomes a fixed apology instead of propagating.
 */
package com.elralio.aide.service.voice

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VoiceInputProcessor(
    private val orchestrator: VoiceOrchestrator,
    private val asrText: String,
) {
    suspend fun process(): String = withContext(Dispatchers.IO) {
        // Blank input returns before routing, so nothing is saved or recorded.
        if (asrText.isBlank()) {
            return@withContext "我没听清，请再说一次。"
        }

        try {
            Log.d("VoiceOrchestrator", "处理语音输入: $asrText")

            // 1. 意图分类
            val gate = orchestrator.intentRouter.routeIntent(asrText)
            Log.d("VoiceOrchestrator", "意图识别: intent=${gate.intent}, confidence=${gate.confidence}")

            // 2. 白名单检查
            if (!orchestrator.capabilityWhitelist.isIntentAllowed(gate.intent)) {
                val response = "我还不支持该功能，一切操作需您手动完成，确保合规。"
                // Refusals are saved but skip recordPreference, so a blocked intent never writes
                // memory.
                orchestrator.saveConversation(asrText, gate.intent, gate.slots, response)
                return@withContext response
            }

            // 3. 多轮对话状态检查
            val dialogState = orchestrator.dialogStateManager

            if (dialogState.isActive) {
                val expired = dialogState.currentState == ConversationState.EXPIRED
                if (expired) {
                    // An expired dialog returns without saving the turn or clearing its context.
                    return@withContext "对话已超时，请重新开始。"
                }

                dialogState.fillSlots(gate.slots)
                return@withContext if (dialogState.hasAllRequiredSlots()) {
                    // The intent and slots are read before clearContext. If dispatch then throws,
                    // the context is already gone and the generic apology is returned.
                    val pendingIntent = dialogState.activeIntent ?: gate.intent
                    val slots = dialogState.getSlots()
                    dialogState.clearContext()
                    val routedResult = orchestrator.dispatchSkill(pendingIntent, slots)
                    // Filtering runs before personalizeName, so the substituted driver name is not
                    // checked by the safety filter.
                    val resultWithDefaults = orchestrator.memoryBridge.personalizeName(
                        orchestrator.safetyFilter.filter(routedResult.text, pendingIntent),
                    )
                    orchestrator.saveConversation(asrText, pendingIntent, slots, resultWithDefaults)
                    orchestrator.memoryBridge.recordPreference(asrText, pendingIntent)
                    resultWithDefaults
                } else {
                    // While slots are missing, the prompt from nextMissingSlot, or a fallback, is
                    // returned and the turn is not saved.
                    dialogState.nextMissingSlot() ?: "请继续告诉我。"
                }
            }

            // 4. 路由到Skill
            val routedResult = orchestrator.dispatchSkill(gate.intent, gate.slots)
            val resultWithDefaults = orchestrator.memoryBridge.personalizeName(
                orchestrator.safetyFilter.filter(routedResult.text, gate.intent),
            )
            orchestrator.saveConversation(asrText, gate.intent, gate.slots, resultWithDefaults)
            orchestrator.memoryBridge.recordPreference(asrText, gate.intent)
            // enterMultiTurn and copyToClipboard are only logged here, and only the first 50
            // characters of the clipboard text appear in the log.
            if (routedResult.enterMultiTurn) {
                Log.d("VoiceOrchestrator", "进入多轮对话模式: intent=${gate.intent}")
            }
            if (routedResult.copyToClipboard != null) {
                Log.d("VoiceOrchestrator", "已复制到剪贴板: ${routedResult.copyToClipboard.take(50)}...")
            }
            Log.d("VoiceOrchestrator", "语音交互完成: response length=${resultWithDefaults.length}")
            resultWithDefaults
        } catch (e: Exception) {
            Log.e("VoiceOrchestrator", "语音交互处理异常", e)
            "抱歉，处理出了点问题，请重试。您可以先使用手动操作。"
        }
    }
}

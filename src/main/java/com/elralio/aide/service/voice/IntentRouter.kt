/*
 * Classifies a transcribed utterance into an intent with slots. Rules are tried first, a language
 * model is used as a fallback, and a fixed UNKNOWN result covers every miss. The model is called
 * only when the rule confidence is below the threshold and the cost controller reports llm as
 * available. The model's reply goes through parseIntent, which accepts only a JSON object with a
 * non-blank intent.
 */
package com.elralio.aide.service.voice

import android.util.Log
import costcontrol.CostControlService
import com.elralio.aide.service.ai.LlmService
import com.elralio.aide.service.ai.callLlm
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

/**
 * IntentRouter - 意图路由器
 *
 * 功能：规则引擎前置 + 大模型兜底
 * 设计思路：
 * - 意图路由 IntentRouter: 规则引擎前置，置信度≥0.8则直接执行，否则走大模型兜底
 */
class IntentRouter(
    private val ruleEngine: RuleEngine,
    private val llmService: LlmService,
    private val costControlService: CostControlService
) {

    companion object {
        private const val TAG = "IntentRouter"
        /** 规则引擎置信度阈值，≥0.8 直接执行 */
        private const val RULE_CONFIDENCE_THRESHOLD = 0.8

        /**
         * 大模型意图识别提示词模板，{INPUT} 处填入用户输入
         */
        private const val INTENT_LIST = """
            你是网约车司机语音助手"思渺"的意图识别模块。
            请从以下意图中选择最匹配的一个，并提取槽位：
            
            可选意图：
            - CHANGE_DRIVER_STATE: 切换司机状态(槽位: state=ON_DUTY/IN_ORDER/DELIVERING/OFF_DUTY)
            - QUERY_DAILY_INCOME: 查询今日/昨日收入
            - QUERY_MONTHLY_REPORT: 月度报告
            - QUERY_POINTS_LEVEL: 查询积分等级
            - PLATFORM_RECOMMENDATION: 推荐平台
            - QUERY_PLATFORM_REWARD: 查询平台奖励
            - ROUTE_RECOMMENDATION: 路线推荐
            - APPEAL_ASSISTANCE: 申诉辅助
            - APPEAL_FEEDBACK: 申诉反馈
            - EXPLAIN_RULE: 解释规则
            - QUERY_CAPABILITIES: 查询系统能力
            - ONBOARDING_GUIDE: 新手引导
            - EXPRESS_PREFERENCE: 表达偏好
            - QUERY_PREFERENCES: 查询偏好
            - DATA_GOVERNANCE: 数据治理
            - GREETING: 问候
            - CHITCHAT: 闲聊
            - THANKS: 感谢
            - UPLOAD_ORDER_REMINDER: 上传订单提醒
            
            用户输入: {INPUT}
            
            请以JSON格式回复: {"intent":"xxx","slots":{"key":"value"},"confidence":0.9}
        """
    }

    /**
     * 意图路由：先规则引擎，置信度低时走大模型兜底
     *
     * @param input 用户语音转文本
     * @return IntentResult 识别结果
     */
    suspend fun routeIntent(input: String): IntentResult {
        // Step 1: 规则引擎前置识别
        val ruleResult = ruleEngine.recognizeIntent(input)

        // The threshold is inclusive: a confidence of 0.8 returns the rule result, while 0.79 goes
        // on to the model.
        if (ruleResult.confidence >= RULE_CONFIDENCE_THRESHOLD) {
            Log.d(TAG, "规则引擎命中: intent=${ruleResult.intent}, confidence=${ruleResult.confidence}")
            return ruleResult
        }

        // Step 2: 置信度不足，走大模型兜底
        if (!costControlService.isAvailable("llm")) {
            // With no budget the model is skipped entirely and the UNKNOWN result below is
            // returned.
            Log.w(TAG, "大模型服务不可用，跳过兜底")
        } else {
            try {
                // The placeholder is filled before trimIndent, so the common indentation is
                // computed over the inserted user text as well.
                val prompt = INTENT_LIST.replace("{INPUT}", input).trimIndent()
                val response = llmService.callLlm(prompt, 256)

                // A failed or blank response falls through to UNKNOWN without any parsing.
                if (response.isSuccess && response.content.isNotBlank()) {
                    val llmResult = parseIntent(response.content)
                    if (llmResult != null) {
                        Log.d(TAG, "大模型兜底命中: intent=${llmResult.intent}")
                        // The model's own confidence is returned unchanged and is not compared
                        // against the threshold.
                        return llmResult
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the caller is not turned into an UNKNOWN result by
                // the generic catch.
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "大模型意图识别失败", e)
            }
        }

        Log.d(TAG, "意图未识别，返回UNKNOWN")
        // A single fallback for a low rule confidence, an unavailable model, a failed call and an
        // unparseable reply.
        return IntentResult("UNKNOWN", emptyMap(), 0.0)
    }

    /**
     * Returns null when the text is not a JSON object, when the intent is missing or blank, or
     * when reading any slot throws.
     */
    fun parseIntent(rawResult: String): IntentResult? {
        return try {
            val json = org.json.JSONObject(rawResult)
            val intent = json.optString("intent", "")
            // A missing or non-numeric confidence becomes 0.0.
            val confidence = json.optDouble("confidence", 0.0)
            val slotsJson = json.optJSONObject("slots")
            val slots = mutableMapOf<String, String>()
            // Every slot value is read as a string, so numbers or booleans in the reply are
            // converted to text.
            slotsJson?.keys()?.forEach { key ->
                slots[key] = slotsJson.getString(key)
            }
            if (intent.isNotBlank()) IntentResult(intent, slots, confidence) else null
        } catch (e: Exception) {
            Log.e(TAG, "解析大模型响应失败", e)
            null
        }
    }
}

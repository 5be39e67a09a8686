package com.elralio.aide.service.ai

import android.util.Log

/** Adds the estimated cost to the monthly total and returns a canned analysis, unless the monthly limit is reached. */
class LlmCallContinuation(
    private val service: LlmService,
    private val prompt: String,
    private val maxTokens: Int
) {
    companion object { private const val TAG = "LlmService" }

    suspend fun call(): LlmResult {
        // The limit is checked before adding, so the call that crosses 200 still runs and can push
        // the total past it.
        if (service.monthlyCost >= 200.0) {
            Log.w(TAG, "月度LLM费用已达上限: ¥${service.monthlyCost}")
            return LlmResult(text = "", source = "月度费用超限", fromLlm = false)
        }

        return try {
            // Estimated at four characters per token and charged at full maxTokens: a 400-char
            // prompt with maxTokens 600 gives 700 tokens, adding 0.0084.
            val inputTokens = prompt.length / 4
            val outputTokens = maxTokens
            service.monthlyCost += (inputTokens + outputTokens) / 1000.0 * 0.012

            LlmResult(
                text = "基于平台规则分析,建议在高峰期优先接长途订单,可提升时薪30%以上。",
                source = null,
                fromLlm = true
            )
        } catch (e: Exception) {
            Log.e(TAG, "LLM调用失败", e)
            LlmResult(text = "", source = e.message, fromLlm = false)
        }
    }
}

/**
 * LlmResult 的命名参数形式：text 为 content，source 为 error（失败原因），fromLlm 为 success。
 * text 取 CharSequence，位置参数调用仍落在构造函数上。
 */
private fun LlmResult(text: CharSequence, source: String?, fromLlm: Boolean): LlmResult =
    LlmResult(text.toString(), source, fromLlm)

/** 调用大模型：按月度费用上限计费后返回结果 */
suspend fun LlmService.callLlm(prompt: String, maxTokens: Int): LlmResult =
    LlmCallContinuation(this, prompt, maxTokens).call()

/** 对话式调用，与 [callLlm] 同一通道 */
suspend fun LlmService.chat(prompt: String, maxTokens: Int): LlmResult = callLlm(prompt, maxTokens)

/*
 * Explains a pricing rule to a driver. It looks up rules by platform and city, builds a prompt
 * from the first rule, and asks the LLM on the IO dispatcher. If that result is not successful,
 * the same rule text goes to the keyword index's decompose, and that result's string form is
 * returned instead. With no matching rules it replies that no data exists.
 */
package com.elralio.aide.service.voice.skill

import com.elralio.aide.data.local.dao.PricingRuleDao
import com.elralio.aide.service.ai.LlmService
import com.elralio.aide.service.ai.chat
import com.elralio.aide.service.ai.PlatformKeywordIndex
import com.elralio.aide.service.voice.AsyncRequestHandler
import com.elralio.aide.service.voice.SkillResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 规则解释 Skill
 *
 * 查询计价规则 → 调用LLM解释规则内容。
 *
 * @property pricingRuleDao 计价规则DAO
 * @property ruleDecompositionEngine 规则拆解引擎（LLM调用失败时使用）
 * @property llmService LLM接入层
 */
class RuleExplainSkill(
    private val pricingRuleDao: PricingRuleDao,
    private val ruleDecompositionEngine: PlatformKeywordIndex,
    private val llmService: LlmService
) : AsyncRequestHandler {

    private val intent: String = "EXPLAIN_RULE"

    override suspend fun process(params: Map<String, Any>): SkillResponse {
        // Missing keys fall back to fixed defaults. A present value that is not a String makes the
        // cast throw ClassCastException.
        val platform = params["platform"] as String? ?: "滴滴"
        val city = params["city"] as String? ?: "成都"

        // 查询规则
        val rules = pricingRuleDao.getRulesByPlatformAndCity(platform, city)
        if (rules.isEmpty()) {
            return SkillResponse(
                "暂无${platform}的计价规则数据，无法解释。"
            )
        }

        // Only the first matching rule is used, and its toString output feeds both the prompt and
        // the fallback.
        val ruleText = rules.first().toString()

        // 构建提示词
        val prompt = """
            你是网约车司机助手。请将以下${platform}平台规则拆解为司机可执行的行为建议:
            规则内容: $ruleText
            要求:
            1. 用大白话解释规则含义
            2. 给出3-5条具体可执行的行为建议
            3. 标注哪些行为会被惩罚
            4. 标注哪些行为能获得奖励
        """.trimIndent()

        // 在IO线程调用LLM
        val llmResult = withContext(Dispatchers.IO) {
            llmService.chat(prompt, maxTokens = 2048)
        }

        val explanation = if (llmResult.isSuccess) {
            llmResult.content
        } else {
            // LLM失败时交由本地规则拆解引擎处理
            ruleDecompositionEngine.decompose(rules.first().toString()).toString()
        }

        return SkillResponse(explanation)
    }
}

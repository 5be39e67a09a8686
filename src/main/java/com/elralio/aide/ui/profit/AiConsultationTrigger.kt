/*
 * Asks the server for AI advice on a period and shows the outcome in the advice panel. The request
 * carries a fingerprint of the orders and total flow plus client stats. A 402 response shows its
 * message and reloads the subscription status. A success shows missing-data tips, AI content or
 * the server message, taking the first one present, and only real AI content is saved to the
 * cache. Other failures log a warning and show a fallback line.
 */
package com.elralio.aide.ui.profit

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.ProfitResult
import com.elralio.aide.data.remote.request.AiConsultationRequest
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal suspend fun AdviceFragment.requestAiConsultation(
    orders: List<Order>,
    result: ProfitResult,
    type: String,
    key: String,
    version: Int
) {
    try {
        val k = fingerprintCalculator.buildKey(result.todayTotalFlow, orders)
        val res = requireApiService().triggerAiConsultation(
            AiConsultationRequest(
                periodType = type, periodKey = key, dataFingerprint = k,
                clientData = buildClientStats(result)
            )
        )
        // Drops the reply if a newer request started or the view is gone.
        if (version != aiVersion || binding == null) return
        val data = res.data
        when {
            res.code == 402 -> { showAdviceContent(res.message, false); viewLifecycleOwner.lifecycleScope.launch { loadSubStatus() } }
            res.isSuccess && data != null -> {
                val missing = data.aiDataMissing
                val tips = when {
                    missing != null -> missing.tips
                    !data.aiContent.isNullOrEmpty() -> data.aiContent
                    res.message.isNotEmpty() -> res.message
                    else -> "AI 分析暂不可用，请稍后再试"
                }
                showAdviceContent(tips, data.aiContent != null)
                if (data.aiContent != null) cacheRepo.saveOrUpdate(type, key, tips, orders, result.todayTotalFlow)
            }
            res.isSuccess && res.message.isNotEmpty() -> showAdviceContent(res.message, false)
            else -> showAdviceContent("AI 分析暂不可用，请稍后再试", false)
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so it is not reported as an AI failure.
        throw e
    } catch (e: Exception) {
        Log.w("AdviceFragment", "AI 分析失败: ${e.message}")
        if (version == aiVersion && binding != null) showAdviceContent("AI 分析暂不可用，请稍后再试", false)
    }
}

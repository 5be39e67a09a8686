/*
 * Sets the advice entry text on the profit screen. It first checks whether the subscription blocks
 * AI, then looks up cached advice for the chosen period. Depending on the result, it shows a
 * one-sentence summary of that advice, an upgrade prompt or a prompt to generate advice.
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.ProfitResult
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal suspend fun ProfitCalculationFragment.loadAdviceEntry(
    type: String,
    offset: Int,
    orders: List<Order>,
    result: ProfitResult,
    version: Int
) {
    // If the status cannot be read, AI counts as allowed. Cancellation is rethrown so the
    // coroutine still stops.
    val noAi = try {
        val s = apiService.getSubscriptionStatus().data
        s != null && !s.canUseAi
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) { false }
    val repo = aiCacheRepository ?: return
    val now = LocalDate.now()
    val periodKey = AiCacheRepository.formatPeriodKey(type, now, offset)
    val action = repo.queryAndCompareForManual(type, periodKey, orders, result.todayTotalFlow)
    // A newer load or a detached fragment makes this result stale, so the text is left as it was.
    if (version != adviceEntryVersion || activity == null) return
    binding.tvAdviceEntryText.text = when {
        noAi -> "开通 AI 分析后，查看这段时间的经营建议。"
        action is AiCacheCompareResult.HIT -> {
            val parsed = ProfitReportParser.parseReport(
                action.record.content
            )
            // 摘要为空时依次退回到第一条要点、第一条明细
            val text = when (parsed) {
                is StructuredBlock -> parsed.report.verdict.ifBlank {
                    parsed.report.diagnostics.firstOrNull()?.title
                        ?: parsed.report.actions.firstOrNull()?.title
                        ?: ""
                }
                is PlainTextBlock -> parsed.text
                else -> ""
            }
            // Keeps the first non-empty sentence. A 50-character sentence becomes its first 42
            // characters plus an ellipsis, then a full stop.
            val summary = text.split('。', '！', '？', '\n').map { it.trim() }.firstOrNull { it.isNotEmpty() }
                ?: text
            if (summary.isBlank()) {
                "点这里，查看这段时间的经营建议。"
            } else {
                (if (summary.length > 42) summary.take(42) + "…" else summary) + "。"
            }
        }
        else -> "点这里，生成这段时间的经营建议。"
    }
}

/*
 * Reloads one day's margin profile and redraws the given chat message, or refreshes the profit
 * lines instead when retry is set and that day has no cached line.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.ui.profit.ProfitLineCache
import com.elralio.aide.ui.order.ChatMessage
import java.time.LocalDate
import java.util.concurrent.CancellationException

internal suspend fun OrderRecognitionFragment.refreshDayMargin(
    date: LocalDate,
    retry: Boolean,
    msg: ChatMessage
){ 
    val resultText = try {
        dayMarginLoader.getDailyProfile(date)
    } catch (e: CancellationException) {
        hideLoading()
        throw e
    } catch (e: Exception) {
        android.util.Log.d("OrderRecognitionFrag", "回执每百元计算失败: ${e.message}")
        null
    }
    hideLoading()
    if (!isViewAlive()) return
    if (resultText == null) return
    // With retry true and no cached line, refreshProfitLines(false) runs instead of the redraw.
    if (ProfitLineCache.getLine(date) == null && retry) {
        refreshProfitLines(false)
        return
    }

    // A message that is no longer in chatMessages is not redrawn.
    val idx = chatMessages.indexOf(msg).takeIf { it >= 0 }
    idx?.let {
        chatAdapter.notifyItemChanged(it)
    }
}

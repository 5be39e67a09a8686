/*
 * Repeatedly fetches a status map until it reports nothing left calculating, too many consecutive
 * fetches fail, or the poll budget runs out, and returns a ProfitOutcome on every path. Each
 * successful poll records the calculating, unavailable and total counts and tells onResult whether
 * work is still pending. Every exit path calls onResult(false) before returning.
 */
package com.elralio.aide.ui.profit

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

internal object PollingHelper {

    const val MAX_POLLS = 30
    const val INTERVAL_MS = 1500L
    const val MAX_FAILURES = 5

    suspend fun pollUntilSettled(
        fetch: suspend () -> Map<*, *>?,
        onResult: (Boolean) -> Unit,
        maxPolls: Int,
        intervalMs: Long,
        maxFailures: Int,
    ): ProfitOutcome {
        var failures = 0
        var lastCalculating = 0
        var lastUnavailable = 0
        var lastTotal = 0
        for (i in 1..maxPolls) {
            try {
                val body = fetch()
                // A null body or a missing or non-numeric entry reads as 0, so a null body ends
                // polling as settled.
                val calculating = (body?.get("calculating") as? Number)?.toInt() ?: 0
                lastCalculating = calculating
                val unavailable = (body?.get("unavailable") as? Number)?.toInt() ?: 0
                lastUnavailable = unavailable
                val total = (body?.get("total") as? Number)?.toInt() ?: 0
                lastTotal = total
                failures = 0
                if (calculating <= 0) {
                    onResult(false)
                    return ProfitOutcome(0, false, unavailable, total)
                }
                onResult(true)
            } catch (e: CancellationException) {
                // Coroutine cancellation is passed through rather than counted as a failed poll.
                throw e
            } catch (e: Exception) {
                // 网络抖动别马上放弃：累计多次连续失败才认定拖不下去
                if (++failures >= maxFailures) {
                    onResult(false)
                    return ProfitOutcome(lastCalculating, true, lastUnavailable, lastTotal)
                }
            }
            // There is no wait after the final poll, so the defaults give at most 29 waits of 1.5
            // s.
            if (i < maxPolls) delay(intervalMs)
        }
        onResult(false)
        return ProfitOutcome(lastCalculating, false, lastUnavailable, lastTotal)
    }

    suspend fun pollWithDefaults(fetch: suspend () -> Map<*, *>?, onResult: (Boolean) -> Unit) =
        pollUntilSettled(fetch, onResult, MAX_POLLS, INTERVAL_MS, MAX_FAILURES)
}

/*
 * Runs a suspend recognition block up to maxRetries + 1 times, waiting a doubling delay before
 * each retry and reporting phases through onStage and non-final failures through onError; once
 * attempts run out, the last failure is thrown.
 */
package com.elralio.aide.service.retry

import android.util.Log
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

/**
 * 识别失败指数退避重试装饰器。
 *
 * 本装饰器包裹"识别动作"本身（[block] 一次调用对应一次识别）。
 *
 * 每次重试前通过 [onStage] 通知 RETRY_BACKOFF，随后切回 RECOGNIZING 状态。
 * 全部尝试失败后抛出最后一次的异常。
 */
object RecognitionRetryDecorator {

    suspend fun <T> retryRecognition(
        maxRetries: Int,
        baseDelayMs: Long,
        onError: (Int, Throwable) -> Unit,
        onStage: (RetryPhase, Int) -> Unit,
        block: suspend () -> T
    ): T {
        var lastError: Throwable? = null

        for (attempt in 0..maxRetries) {
            try {
                if (attempt > 0) {
                    // The delay doubles per retry: with baseDelayMs 500, retries 1, 2 and 3 wait
                    // 500, 1000 and 2000 ms.
                    val delayMs = baseDelayMs * (1L shl (attempt - 1))
                    onStage(RetryPhase.RETRY_BACKOFF, attempt)
                    Log.i("RetryDecorator", "识别退避等待${delayMs}ms后第${attempt}次重试")
                    delay(delayMs)
                }
                onStage(RetryPhase.RECOGNIZING, 0)
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                lastError = e
                if (attempt < maxRetries) {
                    onError(attempt + 1, e)
                    Log.w("RetryDecorator", "识别第${attempt + 1}次重试: ${e.message}")
                }
            }
        }
        // The fallback is reached only when maxRetries is negative and the loop never runs.
        throw lastError ?: IllegalStateException("RecognitionRetryDecorator: 未知失败")
    }
}

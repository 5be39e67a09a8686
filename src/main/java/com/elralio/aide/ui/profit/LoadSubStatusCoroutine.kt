/*
 * Refreshes the fragment's subscription status, and a failure leaves the screen unchanged. The
 * lock state is read before subStatus is replaced. That way, a change from locked to unlocked,
 * with a result already present, reloads the cached advice.
 */
package com.elralio.aide.ui.profit

import java.util.concurrent.CancellationException

internal class LoadSubStatusCoroutine(private val fragment: AdviceFragment) {
    suspend operator fun invoke() {
        // 订阅状态获取失败不影响主流程
        val status = try {
            fragment.requireApiService().getSubscriptionStatus().takeIf { it.isSuccess }?.data
        } catch (e: CancellationException) {
            throw e  // re-throw cancellation to preserve cancellation semantics
        } catch (e: Exception) {
            null
        }
        // fragment 可能已被销毁
        if (fragment.binding == null || status == null) return

        val wasLocked = fragment.isAiLocked()
        fragment.subStatus = status
        fragment.updateSubscriptionUi()
        // 从锁定状态恢复 → 重新加载 AI 解读
        if (wasLocked && !fragment.isAiLocked() && fragment.result != null) {
            fragment.loadCachedAdvice()
        }
    }
}

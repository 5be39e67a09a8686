/*
 * Loads the share facts and treats any non-cancellation error as Offline. If the dialog is still
 * showing, it switches on the resulting ProfileStatus. Each blocking status gets a message with
 * one action, and Ready renders the poster content and records an OPEN event.
 */
package com.elralio.aide.ui.profile

import android.util.Log
import java.util.concurrent.CancellationException

/** 点分享：加载分享所需数据；就绪则渲染内容并记录打开事件，否则按状态就地提示。 */
internal suspend fun SharePosterDialog.shareSheet() {
        // 出错按 Offline 处理
        val facts = try {
            loadFacts()
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the coroutine still stops it instead of showing the
            // Offline state.
            throw e
        } catch (e: Exception) {
            Log.w("ShareSheet", "生成失败: ${e.message}")
            ProfileStatus.Offline
        }
        // await 是挂起点：回来时 dialog 可能已被关闭，此时不再更新
        if (!dialog.isShowing) return
        // 成本缺项补救走宿主提供的引导入口（若有）
        val fillCost = onFillCost
        when (facts) {
            // Offline is the only state whose action fetches again through retryFetch.
            ProfileStatus.Offline -> showMessageState(
                text = "没联网，拿不到你的邀请码",
                detail = "海报上要印邀请码，别人扫了才算你邀请的。联网后再试。",
                actionText = "重试"
            ) { retryFetch() }
            ProfileStatus.NoOrders -> showMessageState(
                text = "先记一天账，才能晒",
                detail = "传一批订单截图，算完账就能生成海报。",
                actionText = "知道了"
            ) { dialog.dismiss() }
            ProfileStatus.NoCode -> showMessageState(
                text = "现在生成不了带邀请码的海报",
                detail = "邀请活动可能暂时关闭了，请稍后再试。",
                actionText = "知道了"
            ) { dialog.dismiss() }
            ProfileStatus.Calculating -> showMessageState(
                text = "这天的账还在算",
                detail = "等一会儿再晒，数字算完才准。",
                actionText = "重试"
            ) { showLoading() }
            ProfileStatus.NeedCost -> {
                // 有引导入口：关闭后交给宿主去填成本；没有则提示到「算账」页填写
                if (fillCost != null) {
                    showMessageState(
                        text = "先填成本，才能算出你剩多少",
                        detail = "能耗、车租这些没填，剩下多少算不出来。填一次，以后都能直接晒。",
                        actionText = "去填成本"
                    ) {
                        // Dismisses before calling fillCost, so the host's cost entry runs with
                        // the dialog already closed.
                        dialog.dismiss()
                        fillCost()
                    }
                } else {
                    showMessageState(
                        text = "先填成本，才能算出你剩多少",
                        detail = "到「算账」页填好能耗、车租这些成本，再回来晒。",
                        actionText = "知道了"
                    ) { dialog.dismiss() }
                }
            }
            // The OPEN event is tracked only here, after rendering. Any other ProfileStatus leaves
            // the dialog unchanged.
            ProfileStatus.Ready -> { renderContent(); trackEvent("OPEN", null) }
            else -> Unit
        }
    }

/*
 * Fetches the invite overview and renders it, or shows a retryable error state. The caller's
 * version is compared with loadVersion after the call, so a stale load is dropped.
 */
package com.elralio.aide.ui.profile

import java.util.concurrent.CancellationException

/** 拉邀请概览：成功交给 renderOverview 渲染；失败进错误态。 */
internal suspend fun InviteFragment.loadInviteOverview(version: Int) {
        val response = try {
            apiService.getInviteOverview()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A failure maps to null so that it reaches the error state.
            null
        }
        // await 是挂起点：回来时若已切到别的页面（binding=null）或被新一轮覆盖（version 不匹配），收手
        if (version != loadVersion || _binding == null) return

        val overview = response?.data
        if (response?.isSuccess == true && overview != null) {
            renderOverview(overview)
        } else {
            showState("邀请信息没读出来，请检查网络后重试", retry = true)
        }
    }

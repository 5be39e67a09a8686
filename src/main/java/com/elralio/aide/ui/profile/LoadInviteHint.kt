/*
 * Fetches the invite overview and sets the invite hint text, leaving it unchanged when the request
 * fails, returns no data, or _binding is null.
 */
package com.elralio.aide.ui.profile

import java.util.concurrent.CancellationException

internal suspend fun ProfileFragment.loadInviteHint() {
    val resp = try {
        apiService.getInviteOverview()
    } catch (e: CancellationException) {
        // Rethrown so the coroutine's cancellation isn't swallowed by the general Exception catch
        // below.
        throw e
    } catch (e: Exception) {
        null
    }
    val data = resp?.data
    if (_binding == null) return
    if (resp == null || !resp.isSuccess || data == null) return
    binding.tvInviteHint.text = when {
        !data.enabled -> "暂未开放"
        data.inviterDays > 0 -> "送 ${data.inviterDays} 天 ›"
        else -> "›"
    }
}

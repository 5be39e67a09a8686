/*
 * Resends logout with the pending value and fp. The pending revoke is cleared only on response
 * code 0; otherwise it is kept for a later attempt.
 */
package com.elralio.aide

import android.util.Log
import com.elralio.aide.data.remote.request.TokenRefreshRequest

internal suspend fun SinanApplication.pendingRevokeRetryJob(pending: String, fp: String) {
    try {
        val res = apiService().logout(TokenRefreshRequest(pending, fp))
        if (res.code == 0) tokenManager.clearPendingRevoke()
    } catch (e: Exception) {
        Log.w("AideApp", "补发退出吊销失败，下次再试: ${e.message}")
    }
}

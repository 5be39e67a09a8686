/*
 * Fetches the device list within eight seconds and classifies the session from the status code,
 * the reported fingerprints, this device's fingerprint and whether a refresh token exists.
 */
package com.elralio.aide.ui.splash

import com.elralio.aide.data.remote.SessionCheck
import kotlinx.coroutines.withTimeout
import retrofit2.HttpException

internal suspend fun checkSession(activity: SplashActivity, myFp: String): SessionCheck.Result = try {
    val resp = withTimeout(8000L) { activity.apiService.getDevices() }
    SessionCheck.classify(200, resp.code, resp.data?.mapNotNull { it.deviceFingerprint }, myFp,
        activity.tokenManager.getRefreshToken() != null)
} catch (e: HttpException) {
    SessionCheck.classify(e.code(), null, null, myFp,
        activity.tokenManager.getRefreshToken() != null)
} catch (e: Exception) {
    // Timeouts and network failures land here, so classify never sees them.
    SessionCheck.Result.UNKNOWN
}

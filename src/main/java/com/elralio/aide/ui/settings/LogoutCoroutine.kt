/*
 * Sends the refresh token and device fingerprint to the logout endpoint and reports success only
 * when the response code is 0.
 */
package com.elralio.aide.ui.settings

import com.elralio.aide.data.remote.request.TokenRefreshRequest

internal suspend fun SettingsFragment.logoutCoroutine(refreshToken: String, fpHeader: String): Boolean {
    val body = TokenRefreshRequest(refreshToken = refreshToken, deviceFingerprint = fpHeader)
    val response = apiService.logout(body)
    return response.code == 0
}

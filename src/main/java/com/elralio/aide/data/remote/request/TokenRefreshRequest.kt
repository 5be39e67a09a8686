package com.elralio.aide.data.remote.request

/**
 * Token刷新请求
 */
data class TokenRefreshRequest(
    val refreshToken: String,
    val deviceFingerprint: String
)

package com.elralio.aide.di

import com.elralio.aide.data.remote.TokenManager

/**
 * Hands the OCR service the current access token on each call (null when logged out), so token
 * changes after login or refresh are seen.
 */
class OcrTokenProvider(private val tokenManager: TokenManager) : () -> String? {
    override fun invoke(): String? = tokenManager.getAccessToken()
}

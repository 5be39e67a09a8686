/*
 * Returns a lambda that checks, on each call, whether a refresh token exists.
 */
package com.elralio.aide.di

import com.elralio.aide.data.remote.TokenManager

fun refreshTokenPresentProvider(tokenManager: TokenManager): () -> Boolean =
        { tokenManager.getRefreshToken() != null }

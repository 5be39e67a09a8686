/*
 * Returns a lambda that rereads the access token at every call.
 */
package com.elralio.aide.di

import com.elralio.aide.data.remote.TokenManager

fun accessTokenProvider(tokenManager: TokenManager): () -> String? =
        { tokenManager.getAccessToken() }

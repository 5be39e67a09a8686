/*
 * Holds an access and refresh token pair with expiry values, all defaulting to null.
 */
package com.elralio.aide.data.remote.response

data class TokenPairResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val accessTokenExpireIn: Long? = null,
    val refreshTokenExpireIn: Long? = null
)

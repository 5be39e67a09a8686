/*
 * Downloads an avatar image over HTTP with a bearer token when one exists, and returns null on any
 * failure.
 */
package com.elralio.aide.ui.profile

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** 协程体：网络加载头像 bitmap。失败返回 null。 */
internal suspend fun ProfileFragment.loadNetworkAvatarCoroutine(avatarUrl: String): Bitmap? {
    var connection: java.net.HttpURLConnection? = null
    return try {
        val url = java.net.URL(avatarUrl)
        connection = (url.openConnection() as java.net.HttpURLConnection).apply {
            // Both connect and read give up after five seconds.
            connectTimeout = 5000; readTimeout = 5000
        }
        val accessToken = tokenManager.getAccessToken()
        if (!accessToken.isNullOrEmpty()) {
            // The header is sent only for a non-empty token.
            connection.setRequestProperty("Authorization", "Bearer $accessToken")
        }
        android.util.Log.d("ProfileFrag", "loadNetworkAvatar: url=$avatarUrl hasToken=${!accessToken.isNullOrEmpty()}")
        // Whatever decodeStream returns, null included, is the result.
        connection.inputStream.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        // The response code is read only for the log: it is null when no connection was made, and
        // -1 if reading it throws too.
        val responseCode = try { connection?.responseCode } catch (_: Exception) { -1 }
        android.util.Log.w("ProfileFrag", "loadNetworkAvatar failed: url=$avatarUrl responseCode=$responseCode", e)
        null
    }
}

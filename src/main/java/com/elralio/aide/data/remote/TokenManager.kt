/*
 * Keeps login tokens and a device fingerprint in Android SharedPreferences. Access and refresh
 * tokens go to an encrypted preferences file that is built on first use. The access token is also
 * held in a volatile field, so repeated reads skip storage. Logout clears everything, then keeps
 * the refresh token under its own key until clearPendingRevoke is called. The fingerprint lives in
 * a separate file that clearing never touches.
 */
package com.elralio.aide.data.remote

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import dagger.hilt.android.qualifiers.ApplicationContext

import org.json.JSONObject

/**
 * 令牌管理器
 *
 * 利用 EncryptedSharedPreferences 持久化访问令牌。
 * 访问令牌缓存内存以避免频繁 I/O；
 * 刷新令牌直接进入加密存储。
 */
class TokenManager(
    @ApplicationContext private val context: Context
) {
    /**
     * All keys live in the token preferences file, except KEY_DEVICE_FINGERPRINT, which is used
     * only in devicePrefs.
     */
    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_DEVICE_FINGERPRINT = "device_fingerprint"
        private const val KEY_PENDING_REVOKE = "pending_revoke_refresh"
    }

    /** 内存缓存 access token 避免频繁读加密存储 */
    @Volatile
    private var cachedAccessToken: String? = null

    /** 加密 SharedPreferences（AndroidX Security） */
    private val encryptedPrefs: SharedPreferences by lazy {
        // The block runs on first access; by lazy is synchronized, so threads racing on first use
        // share one instance.
        try {
            val masterKey = MasterKey.Builder(context)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()
            EncryptedSharedPreferences.create(
                context,
                "sinan_token_prefs",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // 加密初始化失败时降级至普通存储
            context.getSharedPreferences("sinan_token_prefs_fallback", Context.MODE_PRIVATE)
        }
    }

    /** 设备指纹存普通 SharedPreferences */
    private val devicePrefs: SharedPreferences by lazy {
        context.getSharedPreferences("sinan_device_prefs", Context.MODE_PRIVATE)
    }

    /** 同时持久化 access 与 refresh token */
    fun saveTokenPair(accessToken: String, refreshToken: String) {
        // The cache is set before the write, and apply() persists in the background, so reads in
        // this process see the new token at once.
        cachedAccessToken = accessToken
        encryptedPrefs.edit()
            .putString(KEY_ACCESS_TOKEN, accessToken)
            .putString(KEY_REFRESH_TOKEN, refreshToken)
            .apply()
    }

    /** 获取 access token 优先查内存缓存 */
    fun getAccessToken(): String? {
        // On a cache miss, a stored value fills the cache; a missing token stays null, so the next
        // call reads storage again.
        return cachedAccessToken ?: encryptedPrefs.getString(KEY_ACCESS_TOKEN, null)?.also {
            cachedAccessToken = it
        }
    }

    /** 获取 refresh token */
    fun getRefreshToken(): String? =
        encryptedPrefs.getString(KEY_REFRESH_TOKEN, null)?.takeIf { !it.isNullOrBlank() }

    /** 清除全部认证状态（内存与加密存储） */
    fun clear() {
        // The cache is reset first, so getAccessToken cannot return the old token from memory once
        // storage is wiped.
        cachedAccessToken = null
        // Clearing the whole encrypted file also removes KEY_PENDING_REVOKE.
        encryptedPrefs.edit().clear().apply()
        // 同时清普通 prefs 的用户特定键
        context.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
            .edit()
            .remove("token")
            .putBoolean("logged_in", false)
            .apply()
    }

    /** 登出：清除令牌，并暂存待吊销的 refresh token */
    fun clearForLogout(pendingRefresh: String?) {
        // clear() must run before the pending token is stored, or it would erase the key just
        // written; null or blank input leaves no pending entry.
        clear()
        if (!pendingRefresh.isNullOrBlank()) {
            encryptedPrefs.edit().putString(KEY_PENDING_REVOKE, pendingRefresh).apply()
        }
    }

    /** Device fingerprint 存明文普通存储 */
    fun getDeviceFingerprint(): String? =
        devicePrefs.getString(KEY_DEVICE_FINGERPRINT, null)

    fun saveDeviceFingerprint(fingerprint: String) {
        devicePrefs.edit().putString(KEY_DEVICE_FINGERPRINT, fingerprint).apply()
    }

    /** 读待吊销 refresh token null 表示无待吊销 */
    fun getPendingRevoke(): String? =
        encryptedPrefs.getString(KEY_PENDING_REVOKE, null)

    /** 清待吊销标记 */
    fun clearPendingRevoke() {
        encryptedPrefs.edit().remove(KEY_PENDING_REVOKE).apply()
    }

    /** 从 access token（JWT）载荷中解出用户名，无法解析时返回 null */
    fun decodeUserName(): String? {
        // A JWT has header, payload and signature separated by dots; e.g. "a.b" splits into two
        // parts and returns null.
        val parts = getAccessToken()?.split('.') ?: return null
        if (parts.size != 3) return null
        return try {
            // The payload part is base64url without padding or line breaks, hence these flags.
            val payload = String(Base64.decode(parts[1], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8)
            // optString returns "" when the claim is missing, which becomes null here.
            JSONObject(payload).optString("userName").takeIf { it.isNotEmpty() }
        } catch (e: Exception) {
            // Malformed base64 or JSON also results in null rather than an exception.
            null
        }
    }
}

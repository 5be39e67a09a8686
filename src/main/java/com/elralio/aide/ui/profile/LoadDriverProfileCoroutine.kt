package com.elralio.aide.ui.profile

import android.content.Context
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载司机信息
 *
 * 1. 从 SharedPreferences 读取手机号
 * 2. 调用 getDriverProfile() 接口获取昵称和头像地址
 * 3. 缓存 avatarUrl 到 SharedPreferences 并更新 UI
 * 4. 有头像地址时在 IO 线程下载头像
 */
suspend fun ProfileFragment.loadDriverProfile() {
    val prefs = requireContext().getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
    val phone = prefs.getString("phone", "") ?: ""

    // ① 从接口获取司机信息
    var nickname = ""
    var avatarUrl: String? = null
    // A thrown failure keeps the earlier cached avatarUrl. An unsuccessful response leaves it null,
    // and writing null to prefs below removes any earlier cached avatarUrl.
    try {
        val resp = apiService.getDriverProfile()
        if (resp.isSuccess && resp.data != null) {
            val data = resp.data as Map<*, *>
            nickname = data["nickname"]?.toString()?.takeIf { !it.isBlank() } ?: ""
            // 头像地址
            val apiAvatarUrl = data["avatarUrl"]?.toString()?.takeIf { !it.isBlank() }
            avatarUrl = if (apiAvatarUrl != null) resolveAvatarUrl(apiAvatarUrl) else null
        }
    } catch (e: Exception) {
        android.util.Log.w("ProfileFrag", "getDriverProfile failed", e)
        avatarUrl = prefs.getString("avatarUrl", null)
    }

    // ② 缓存头像 URL
    prefs.edit().putString("avatarUrl", avatarUrl).apply()

    // Name falls back from nickname to phone, then to the placeholder.
    var displayName = nickname
    if (displayName.isBlank()) {
        displayName = if (phone.isBlank()) "示例用户" else phone
    }

    // ③ 更新 UI
    if (_binding == null || !isAdded) return
    binding.tvUserName.text = displayName
    binding.tvUserPhone.text = phone

    // ④ 下载头像（IO 线程）
    if (avatarUrl != null) {
        val bmp = withContext(Dispatchers.IO) {
            loadNetworkAvatarCoroutine(avatarUrl)
        }
        if (_binding == null || !isAdded) return
        if (bmp != null) {
            cachedAvatarBitmap = bmp
            binding.ivAvatar.setImageBitmap(bmp)
        }
    }
    // Shown even with no URL or a failed download.
    binding.ivAvatar.visibility = View.VISIBLE
}

/*
 * Loads the driver profile and switches the screen to view mode or edit mode, saving that choice
 * in the need_complete_profile preference.
 */
package com.elralio.aide.ui.auth

import android.content.Context

/**
 * 拉取司机档案，决定展示模式：
 * - 已存档 → 缓存 + 填充 + 展示模式
 * - 无档案或请求失败 → 编辑模式
 */
internal suspend fun InfoCollectionActivity.fetchDriverProfile() {
  val prefs = getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
  try {
    val resp = apiService.getDriverProfile()
    // Only code 0 with non-null data counts as an existing profile. Any other response, or an
    // exception, leaves hasExistingProfile unchanged and forces edit mode.
    if (resp.code == 0 && resp.data != null) {
      @Suppress("UNCHECKED_CAST") val data = resp.data as Map<String, Any>
      hasExistingProfile = true
      cachedProfileData = data
      populateFromMap(data)
      showViewMode()
      prefs.edit().putBoolean("need_complete_profile", false).apply()
    } else {
      showEditMode()
      prefs.edit().putBoolean("need_complete_profile", true).apply()
    }
  } catch (e: Exception) {
    showEditMode()
    prefs.edit().putBoolean("need_complete_profile", true).apply()
  }
}

/*
 * Submits the driver profile. On code 0 it clears need_complete_profile and caches the request as
 * JSON, then branches on hasExistingProfile.
 */
package com.elralio.aide.ui.auth

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.elralio.aide.data.remote.request.DriverProfileRequest
import com.elralio.aide.ui.main.MainActivity

/** 提交司机档案到后端 */
internal suspend fun InfoCollectionActivity.submitDriverProfile(request: DriverProfileRequest) {
  try {
    val resp = apiService.updateDriverProfile(request)
    if (resp.code == 0) {
      val prefs = getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
      prefs.edit().putBoolean("need_complete_profile", false).apply()
      try {
        val profileJson = Gson().toJson(request)
        prefs.edit().putString("cached_profile", profileJson).apply()
      } catch (_: Exception) {}
      if (hasExistingProfile) {
        showToast("修改已保存")
        // When editing, the screen stays open and caches the data the server returned; a first
        // submission instead opens MainActivity and closes this screen.
        @Suppress("UNCHECKED_CAST") cachedProfileData = resp.data as Map<String, Any>?
        showViewMode()
      } else {
        showToast("信息提交成功")
        startActivity(Intent(this@submitDriverProfile, MainActivity::class.java))
        finish()
      }
    } else {
      when (resp.code) {
        400 -> showToast(resp.message ?: "请补全信息")
        500 -> showToast("系统繁忙，请稍后重试")
        else -> showToast(resp.message ?: "提交失败")
      }
      // On any failure the button is enabled again, with the label that matches the current mode,
      // so the user can retry.
      btnSubmit.isEnabled = true
      btnSubmit.text = if (hasExistingProfile) "保存修改" else "提交"
    }
  } catch (e: Exception) {
    showToast("网络异常，请稍后重试")
    btnSubmit.isEnabled = true
    btnSubmit.text = if (hasExistingProfile) "保存修改" else "提交"
  }
}

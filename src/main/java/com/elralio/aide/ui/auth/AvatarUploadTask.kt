/*
 * Reads the image behind a content Uri, scales it down and JPEG-compresses it under a size cap,
 * and uploads it as the multipart field "file". It then sends the returned URL to the avatar
 * update endpoint and records it in cachedProfileData. Every failure path returns early or logs,
 * and nothing is shown to the user.
 */
package com.elralio.aide.ui.auth

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.remote.request.AvatarUpdateRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import java.io.ByteArrayOutputStream

/** 压缩图片后上传到服务器，然后将服务器URL保存到本地和后台 */
internal suspend fun InfoCollectionActivity.uploadAvatar(uri: Uri) {
  try {
    // A Uri that cannot be opened ends the upload without any message.
    val inputStream = contentResolver.openInputStream(uri) ?: return
    val originalBytes = inputStream.use { it.readBytes() }

    // 解码原图，超出最大边长时等比缩放
    val original = BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size)
        ?: return
    val maxSize = 800 // 最大边长像素
    val width = original.width
    val height = original.height
    val bitmap = if (width > maxSize || height > maxSize) {
      // The scale fits the longer side to 800 and keeps the aspect ratio. For example, 1600x1200
      // gives a scale of 0.5 and a size of 800x600; toInt drops any fraction.
      val scale = maxSize.toFloat() / maxOf(width, height)
      val scaled = Bitmap.createScaledBitmap(original,
          (width * scale).toInt(), (height * scale).toInt(), true)
      scaled
    } else {
      original
    }

    // 超过 1MB 时逐步降质，最低降到 20
    val maxBytes = 1024 * 1024 // 1MB
    var quality = 60
    var out = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
    var bytes = out.toByteArray()
    // Quality steps through 60, 50, 40, 30 and 20, then stops at 20 even if the JPEG is still over
    // 1MB, so the uploaded bytes can exceed maxBytes.
    while (bytes.size > maxBytes && quality > 20) {
      quality -= 10
      out.reset()
      bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
      bytes = out.toByteArray()
    }
    Log.d("InfoCollection", "compressImage: ${bytes.size} bytes, quality=$quality")
    // The decoded source is recycled only when a separate scaled copy was made; the JPEG bytes
    // have already been taken from the bitmap.
    if (bitmap !== original) original.recycle()

    val body = bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
    val part = MultipartBody.Part.createFormData("file", "avatar.jpg", body)
    val uploadResp = apiService.uploadFile(part)
    Log.d("InfoCollection",
        "uploadFile resp: code=${uploadResp.code} msg=${uploadResp.message} data=${uploadResp.data}")

    if (!uploadResp.isSuccess || uploadResp.data == null) return

    @Suppress("UNCHECKED_CAST")
    val respData = uploadResp.data as Map<String, Any>
    // A missing or blank url gives null; a non-blank value is passed through buildAbsoluteUrl.
    val avatarUrl = respData["url"]?.toString()?.takeIf { it.isNotBlank() }?.let { InfoCollectionActivity.buildAbsoluteUrl(it) }
    if (avatarUrl == null) {
      Log.w("InfoCollection", "avatar upload: no url field in response data=${uploadResp.data}")
      return
    }
    Log.d("InfoCollection", "avatarUrl extracted: $avatarUrl")

    // 调用后端接口更新头像 URL
    try {
      val updateResp = apiService.updateAvatar(AvatarUpdateRequest(avatarUrl))
      Log.d("InfoCollection", "updateAvatar resp: code=${updateResp.code} msg=${updateResp.message}")
      if (updateResp.isSuccess) {
        // The cache is copied into a new mutable map so that only avatarUrl changes, and this
        // happens only after the backend accepts the update.
        cachedProfileData = (cachedProfileData ?: emptyMap()).toMutableMap().apply { put("avatarUrl", avatarUrl) }
      }
    } catch (e: Exception) {
      // A failed update is only logged and does not undo the file upload that has already
      // finished.
      Log.w("InfoCollection", "updateAvatar failed", e)
    }

  } catch (e: Exception) {
    Log.w("InfoCollection", "avatar background upload failed", e)
  }
}

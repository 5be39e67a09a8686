/*
 * Compresses the picked image and uploads it as a multipart JPEG. It then reads the url field from
 * the response, resolves it, and asks the server to set it as the avatar. Each failing step only
 * logs, so the local preview set earlier is left alone.
 */
package com.elralio.aide.ui.profile

import android.net.Uri
import com.elralio.aide.data.remote.request.AvatarUpdateRequest
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 后台上传头像到服务器，并通知服务端更新。
 * 失败时不影响本地显示，仅记录日志。
 */
suspend fun ProfileFragment.uploadAvatarFile(uri: Uri) {
    try {
        // A null compression result ends the upload without any log entry.
        val compressed = compressImage(uri) ?: return
        val reqBody = compressed.toRequestBody("image/jpeg".toMediaType())
        val part = MultipartBody.Part.createFormData("file", "avatar.jpg", reqBody)
        val photoResp = apiService.uploadFile(part)
        android.util.Log.d("ProfileFrag", "uploadFile resp: code=${photoResp.code} msg=${photoResp.message} data=${photoResp.data}")
        if (photoResp.isSuccess && photoResp.data != null) {
            // Needs a map-shaped data payload with a non-blank url. That url goes through
            // resolveAvatarUrl before it is sent to updateAvatar.
            val avatarPath = (photoResp.data as Map<*, *>)["url"]?.toString()
                ?.takeIf { !it.isBlank() }
                ?.let { resolveAvatarUrl(it) }
            if (avatarPath != null) {
                android.util.Log.d("ProfileFrag", "avatarUrl extracted: $avatarPath")
                // The inner catch logs an updateAvatar failure separately from an upload failure,
                // which the outer catch handles.
                try {
                    val updateResp = apiService.updateAvatar(
                        AvatarUpdateRequest(avatarPath)
                    )
                    android.util.Log.d("ProfileFrag", "updateAvatar resp: code=${updateResp.code} msg=${updateResp.message}")
                } catch (e: Exception) {
                    android.util.Log.w("ProfileFrag", "updateAvatar failed", e)
                }
            } else {
                android.util.Log.w("ProfileFrag", "avatar upload: no url field in response data=${photoResp.data}")
            }
        } else {
            android.util.Log.w("ProfileFrag", "avatar upload failed: ${photoResp.message}")
        }
    } catch (e: Exception) {
        android.util.Log.w("ProfileFrag", "avatar background upload failed", e)
    }
}

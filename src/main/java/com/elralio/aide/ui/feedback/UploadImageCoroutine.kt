/*
 * Uploads an image from a URI as multipart form data and returns the url field of the server's
 * response, or null on any failure.
 */
package com.elralio.aide.ui.feedback

import android.content.Context
import android.net.Uri
import android.util.Log
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

suspend fun FeedbackViewModel.uploadImageCoroutine(uri: Uri, context: Context): String? {
    return try {
        // A null from compressImage ends the upload with null, and no request is sent.
        val bytes = compressImage(uri, context) ?: return null
        val requestBody = bytes.toRequestBody("image/jpeg".toMediaType())
        // The name comes from the current time in milliseconds.
        val fileName = "feedback_${System.currentTimeMillis()}.jpg"
        val part = MultipartBody.Part.createFormData("file", fileName, requestBody)
        val typePart = "feedback/image".toRequestBody("text/plain".toMediaType())

        val response = apiService.uploadFeedbackImage(part, typePart)
        if (response.isSuccess) {
            (response.data as Map<*, *>?)?.get("url")?.toString()
        } else null
    } catch (e: Exception) {
        // Any exception, including a data field that is not a map, is logged and becomes null.
        Log.e(TAG, "uploadImage failed", e)
        null
    }
}

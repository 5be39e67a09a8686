/*
 * Reads the picked image from its content URI and wraps the bytes as a multipart "file" part. It
 * passes that part to the view model's question request, and any error shows a toast with its
 * message.
 */
package com.elralio.aide.ui.knowledge

import android.net.Uri
import android.widget.Toast
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class UploadScreenshotJob(
    private val fragment: AskFragment,
    private val uri: Uri,
) {
    suspend operator fun invoke() {
        try {
            // A null stream ends the job silently, with no toast.
            val inputStream = fragment.requireContext().contentResolver.openInputStream(uri)
                ?: return
            // Copy the picked image into the cache so it can be sent as a file.
            val tempFile = File.createTempFile(
                "confirm_${System.currentTimeMillis()}",
                ".jpg",
                fragment.requireContext().cacheDir
            )
            val bytes = try {
                inputStream.use { input -> tempFile.outputStream().use { input.copyTo(it) } }
                tempFile.readBytes()
            } finally {
                // The temp file is deleted even if copying fails; its name is still used for the
                // part below.
                tempFile.delete()
            }
            val mediaType = "image/*".toMediaType()
            val body = bytes.toRequestBody(mediaType)
            val part = MultipartBody.Part.createFormData("file", tempFile.name, body)
            fragment.viewModel.askQuestion(part)
        } catch (e: Exception) {
            Toast.makeText(fragment.requireContext(), "截图上传失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}

/*
 * Uploads a recorded audio file for recognition and puts the returned text in the question box. It
 * then asks that text as a question through the view model's own scope, and errors show a toast.
 */
package com.elralio.aide.ui.knowledge

import android.widget.Toast
import java.io.File
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadVoiceJob(
    private val file: File,
    private val fragment: AskFragment,
) {
    suspend operator fun invoke() {
        try {
            val mediaType = "audio/*".toMediaType()
            val body = file.asRequestBody(mediaType)
            val part = MultipartBody.Part.createFormData("file", file.name, body)
            val response = fragment.viewModel.apiService.uploadFile(part)
            // Only code 0 with data counts as success; other responses are ignored without a
            // message.
            if (response.code == 0 && response.data != null) {
                // The text is read from a "text" key in the data map; a missing or empty value
                // does nothing.
                val text = (response.data as Map<*, *>?)?.get("text") as? String
                if (!text.isNullOrEmpty()) {
                    fragment.binding.etQuestion.setText(text)
                    // Send the recognized text as the question.
                    val model = fragment.viewModel
                    model.viewModelScope.launch {
                        AskQuestionContinuation(model, text)()
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(fragment.requireContext(), "语音识别失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }
}

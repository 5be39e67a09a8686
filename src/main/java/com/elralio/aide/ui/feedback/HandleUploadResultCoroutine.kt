/*
 * Uploads a picked image through the view model off the main thread. A returned URL is stored,
 * shown as a thumbnail and saved to the draft. A null result logs an analytics event and shows a
 * retry banner that remembers the failed URI.
 */
package com.elralio.aide.ui.feedback

import android.net.Uri
import android.view.View
import android.widget.Toast
import com.elralio.aide.service.feedback.AnalyticsService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FeedbackEditFragment.handleUploadResultCoroutine(uri: Uri) {
        val vm = viewModel
        val ctx = requireContext()
        val url = withContext(Dispatchers.IO) {
            vm.uploadImageCoroutine(uri, ctx)
        }

        if (url != null) {
            imageUrls.add(url)
            binding.llUploadFailRetry.visibility = View.GONE
            addImageView(uri, url)
            Toast.makeText(requireContext(), "图片上传成功", Toast.LENGTH_SHORT).show()
            saveDraft()
        } else {
            // 记录图片上传失败
            AnalyticsService.track(
                "feedback_image_upload_fail",
                mapOf("image_index" to imageUrls.size, "error_code" to "upload_failed")
            )
            // 单张失败提示
            failedUri = uri
            // The slot the image would have taken, e.g. 2 when two URLs are already stored.
            failedIndex = imageUrls.size
            binding.tvUploadFailMsg.text = "图片上传失败，点击重试"
            binding.llUploadFailRetry.visibility = View.VISIBLE
        }
    }

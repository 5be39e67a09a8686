/*
 * Copies an image chosen by URI into a cache temp file, uploads it with yesterday's date for OCR,
 * and fills the start and end point fields from the result. The temp file is deleted in finally,
 * and failures other than cancellation become a toast.
 */
package com.elralio.aide.ui.reservation

import android.net.Uri
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReservationOcrUploadJob(private val activity: CreateReservationActivity, private val uri: Uri) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var tempFile: File? = null
        try {
            // A URI that cannot be opened returns silently before any temp file exists.
            val inputStream = activity.getContentResolver().openInputStream(uri) ?: return
            // tempFile is assigned as soon as the file exists, so finally removes it even if the
            // copy fails.
            val file = File.createTempFile("reservation_ocr_" + System.currentTimeMillis(), ".jpg", activity.getCacheDir()).also { tempFile = it }
            inputStream.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output, 8192) }
            }
            val part = MultipartBody.Part.createFormData("file", file.getName(), file.asRequestBody("image/*".toMediaType()))
            // This is exactly 24 hours before now, formatted as year, month and day in the default
            // locale.
            val yesterday = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000))
            val dateBody = yesterday.toRequestBody("text/plain".toMediaType())
            val response = activity.apiService.uploadOrder(part, null, dateBody)
            val data = response.data
            // A non-zero code or null data ends silently with no toast.
            if (response.code == 0 && data != null) {
                // Only string startPoint and endPoint values under data.ocrResult are written.
                // Missing keys leave the fields unchanged, yet the success toast still shows.
                val ocrResult = (data as? Map<*, *>)?.get("ocrResult") as? Map<*, *>
                ocrResult?.let {
                    (it["startPoint"] as? String)?.let { startPoint ->
                        activity.binding.etStartPoint.setText(startPoint)
                    }
                    (it["endPoint"] as? String)?.let { endPoint ->
                        activity.binding.etEndPoint.setText(endPoint)
                    }
                }
                Toast.makeText(activity, "OCR识别完成，已填充信息", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // Any exception other than cancellation from reading, copying or uploading is shown here with its message.
            if (e is CancellationException) throw e
            Toast.makeText(activity, "OCR识别失败: " + e.message, Toast.LENGTH_SHORT).show()
        } finally {
            tempFile?.delete()
        }
    }
}

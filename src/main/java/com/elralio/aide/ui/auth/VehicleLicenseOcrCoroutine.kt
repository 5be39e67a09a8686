/*
 * Decodes the chosen image, encodes it to base64 and sends it with the VEHICLE_LICENSE template
 * through recognizeVehicleCoroutine on IO, then applies the parsed JSON result. If no stream can
 * be opened it returns silently. A failed decode, a failed response or a blank result each show a
 * toast.
 */
package com.elralio.aide.ui.auth

import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.remote.request.VlRecognizeRequest
import com.elralio.aide.service.ocr.LlmOcrEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** 行驶证 OCR */
internal suspend fun InfoCollectionActivity.vehicleLicenseOcrCoroutine(uri: Uri) {
    try {
        val inputStream = contentResolver.openInputStream(uri) ?: return
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()
        if (bitmap == null) { showToast("图片解码失败，请重选"); return }

        showToast("正在识别行驶证...")
        // 压缩编码图片后交给后端识别
        val base64 = LlmOcrEngine().encodeBitmapToBase64(768, bitmap)
        val response = withContext(Dispatchers.IO) {
            recognizeVehicleCoroutine(VlRecognizeRequest(imageBase64 = base64, promptTemplate = "VEHICLE_LICENSE"))
        }
        if (response.isSuccess && response.data != null) {
            val result = response.data!!.result
            if (!result.isNullOrBlank()) {
                // JSONObject throws if the result is not a JSON object, and the catch below logs
                // and reports that error.
                applyVehicleLicenseOcr(JSONObject(result))
                return
            }
        }
        // This line is reached when the response failed, has no data, or has a blank result.
        showToast("识别失败: ${response.message}")
    } catch (e: Exception) {
        Log.e("VehicleLicenseOcr", "OCR识别异常", e)
        showToast("OCR异常: ${e.message ?: e.javaClass.simpleName}")
    }
}

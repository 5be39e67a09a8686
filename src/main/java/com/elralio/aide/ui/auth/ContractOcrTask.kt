/*
 * Uploads each selected contract image to the OCR endpoint as a multipart "files" part. On success
 * it stores the result, shows and fills the verify fields, and flags low confidence; otherwise it
 * hides the fields and shows a toast.
 */
package com.elralio.aide.ui.auth

import android.view.View
import android.widget.Toast
import com.elralio.aide.data.remote.vo.ContractOcrResultVO
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** 调用 OCR 接口识别合同，填充字段 */
internal suspend fun InfoCollectionActivity.recognizeContract() {
  try {
    val parts = mutableListOf<MultipartBody.Part>()
    for (uri in contractImageUris) {
      val stream = contentResolver.openInputStream(uri)
      // A Uri that cannot be opened still adds a part, with an empty body.
      val bytes = stream?.readBytes() ?: ByteArray(0)
      stream?.close()
      // The resolver's MIME type is used when it is known; otherwise JPEG is assumed.
      val mime = contentResolver.getType(uri) ?: "image/jpeg"
      val body = bytes.toRequestBody(mime.toMediaTypeOrNull())
      parts.add(
          MultipartBody.Part.createFormData(
              "files", uri.lastPathSegment ?: "contract.jpg", body))
    }
    val resp = apiService.uploadContractOcr(parts)
    val result = resp.data
    if (resp.code == 0 && result != null) {
      lastOcrResult = result
      llContractOcrFields.visibility = View.VISIBLE
      // Any earlier confirmation is cleared before the fields are refilled with the new result.
      verifyZoneConfirmed = false
      fillVerifyZone(result)
      tvOcrHint.visibility = View.VISIBLE
      // A confidence below 0.7 shows the warning, so 0.69 shows it and 0.7 hides it.
      tvLowConfidenceWarning.visibility =
          if (result.confidence < 0.7) View.VISIBLE else View.GONE
    } else {
      llContractOcrFields.visibility = View.GONE
      Toast.makeText(this@recognizeContract, "识别失败，请重试或手动输入", Toast.LENGTH_SHORT)
          .show()
    }
  } catch (e: Exception) {
    Toast.makeText(this@recognizeContract, "OCR识别失败: ${e.message}", Toast.LENGTH_SHORT)
        .show()
  }
}

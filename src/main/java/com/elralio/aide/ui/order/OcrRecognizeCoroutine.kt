/*
 * Runs OCR on a check-in photo and fills the matching input field. The bitmap is decoded on the IO
 * dispatcher. activeMode then chooses receipt-amount recognition for REFUEL and odometer
 * recognition for every other mode. A positive successful result fills the field and shows a
 * confirmation. A failed or non-positive result, or any exception, asks for manual entry.
 */
package com.elralio.aide.ui.order

import android.content.Context
import android.net.Uri
import android.util.Log
import android.widget.TextView
import com.elralio.aide.ResourceIds
import d0.d_2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 将拍照得到的 Uri 转为 Bitmap 并执行 OCR，识别结果填入下方输入框
 */
suspend fun CheckinController.OcrRecognizeCoroutine(
    tvStatus: TextView?,
    ctx: Context,
    uri: Uri
) {
    try {
        val bitmap = withContext(Dispatchers.IO) { DecodeBitmapCoroutine(ctx, uri) }
        // A null bitmap makes the !! throw, and the catch below turns that into the manual-entry
        // message.
        if (activeMode == StopType.REFUEL) {
            // 加油模式：识别小票金额
            val result = ocrService.recognizeRefuel(bitmap!!)
            if (result.isSuccess && result.amount > 0) {
                // 记住识别出的能源类型
                lastRecognizedEnergyType = result.energyType

                // Locale.US keeps a dot as the decimal separator whatever the device locale; 12.5
                // becomes "12.50".
                etAmountRef?.setText(String.format(Locale.US, "%.2f", result.amount))
                tvStatus?.setTextColor(d_2.a(ctx, ResourceIds.b_cyan))
                tvStatus?.text = "✅ 已识别金额 ¥${String.format(Locale.CHINA, "%.2f", result.amount)}，请核对并补填当前仪表盘里程后保存"
            } else {
                tvStatus?.setTextColor(d_2.a(ctx, ResourceIds.b_amber))
                tvStatus?.text = "未能自动识别金额，请直接在下方手动输入"
            }
        } else {
            val result = ocrService.recognizeMileage(bitmap!!)
            if (result.isSuccess && result.mileage > 0) {
                etMileageRef?.setText(String.format(Locale.US, "%.1f", result.mileage))
                tvStatus?.setTextColor(d_2.a(ctx, ResourceIds.b_cyan))
                tvStatus?.text = "✅ 识别结果已填入下方，请核对数字无误后再点保存"
            } else {
                tvStatus?.setTextColor(d_2.a(ctx, ResourceIds.b_amber))
                tvStatus?.text = "未能自动识别仪表盘数字，请直接在下方手动输入"
            }
        }
    } catch (e: Exception) {
        Log.w("CheckinSheetController", "拍照/选图 OCR 识别异常: ${e.message}")
        tvStatus?.setTextColor(d_2.a(ctx, ResourceIds.b_amber))
        tvStatus?.text = "识别未成功，请直接在下方手动输入数字"
    } finally {
        // finally runs after success, failure and exception alike, so the pending camera state is
        // cleared every time.
        clearPendingCamera()
    }
}

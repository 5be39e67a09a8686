/*
 * Forwards a batch's failure screenshots to FailScreenshotReporter, converting the uploaded image
 * URIs to strings and adding the platform name, the fragment's driver UUID and the final order
 * count.
 */
package com.elralio.aide.ui.order

import android.util.Log
import android.net.Uri
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.Platform
import com.elralio.aide.service.ocr.FailScreenshotReporter

suspend fun batchUploadCoroutine(
    fragment: OrderRecognitionFragment,
    batchFailType: String,
    allUploadedImageUris: List<Uri>,
    batchOrderKey: String,
    batchOrderAmount: String,
    targetPlatform: Platform,
    finalOrders: List<Order>,
) {
    try {
        val ctx = fragment.requireContext()
        FailScreenshotReporter.reportBatchFailures(
            ctx, batchFailType, ArrayList(allUploadedImageUris.map { it.toString() }),
            batchOrderKey, batchOrderAmount,
            targetPlatform.name, fragment.driverUUIDProvider.getDriverUuid(), "", finalOrders.size
        )
    } catch (e: Exception) {
        // Any exception, such as requireContext failing on a detached fragment, is only logged and
        // never reaches the caller.
        Log.e("OrderRecognitionFrag", "统一批次失败截图上报异常: " + e.message)
    }
}

/*
 * Decodes each URI into a bitmap and, if at least one decodes, sends them with the cached OCR text
 * to OcrService in FEE_FALLBACK mode on the IO dispatcher. A non-blank JSON result is then merged
 * into the order. The shared semaphore caps how many runs proceed at once. The finally block
 * recycles every bitmap and returns the permit.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * B层VL兜底协程：用解码自 URI 的图片以 FEE_FALLBACK 模式识别，补全费用字段。
 *
 * 识别失败记 Log.w，异常记 Log.e 后吞掉。
 * bitmap 使用后 recycle，finally 释放 bLayerSem 信号量。
 */
internal class VlFallbackBitmapCoroutine(
    private val bLayerSem: Semaphore,
    private val uris: List<Uri>,
    private val order: Order,
    private val ocrService: OcrService,
    private val contentResolver: ContentResolver,
    private val batchInput: BatchInput,
) {
    suspend operator fun invoke() {
        // Acquired outside try, so the finally release only runs once a permit is actually held.
        bLayerSem.acquire()
        val bitmaps = mutableListOf<Bitmap>()
        try {
            for (uri in uris) {
                // A failing URI is logged and skipped; a null stream or undecodable image is
                // skipped silently.
                val bm = try {
                    contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    Log.w("OcrService", "【B层VL兜底-图片加载失败】uri=$uri, ${e.message}")
                    null
                }
                if (bm != null) {
                    bitmaps += bm
                }
            }
            // Returning here still passes through finally, so the permit is released.
            if (bitmaps.isEmpty()) {
                return
            }
            Log.w(
                "OcrService",
                "【B层VL兜底-触发】orderId=${order.orderId}, sourceImageIndexes=${order.sourceImageIndexes}, bitmapCount=${bitmaps.size}",
            )
            // Built from every URI, including ones whose bitmap failed; cached texts "a" and "b"
            // give "a\n\nb".
            val ocrTextFallback = uris
                .map { batchInput.ocrTextCache[it] }
                .let { list ->
                    // 只有全部 URI 都有 OCR 文本时才拼接，否则整体为 null
                    if (list.any { it.isNullOrBlank() }) null else list.joinToString("\n\n")
                }
            // The recognition call is moved off the caller's dispatcher.
            val r = withContext(Dispatchers.IO) {
                ocrService.vlFallbackRecognize(
                    mode = "FEE_FALLBACK",
                    ocrText = ocrTextFallback,
                    bitmaps = bitmaps,
                )
            }
            if (r.isSuccess && !r.jsonStr.isBlank()) {
                ocrService.applyFallbackFee(order, r.jsonStr)
            } else {
                Log.w(
                    "OcrService",
                    "【B层VL兜底-失败】orderId=${order.orderId}, success=${r.isSuccess}, error=${r.error}",
                )
            }
        } catch (e: Exception) {
            Log.e("OcrService", "【B层VL兜底-异常】orderId=${order.orderId}, ${e.message}", e)
        } finally {
            for (bm in bitmaps) {
                try {
                    // Recycle errors are swallowed so the loop finishes and release is always
                    // reached.
                    if (!bm.isRecycled) bm.recycle()
                } catch (_: Throwable) {
                }
            }
            bLayerSem.release()
        }
    }
}

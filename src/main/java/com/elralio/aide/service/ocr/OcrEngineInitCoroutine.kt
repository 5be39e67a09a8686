/*
 * Initializes the shared NCNN PP-OCR engine held by a PaddleOcrEngine on demand, holding its
 * nativeLock so callers never initialize it in parallel. When no ready engine is present, it loads
 * the Mobile model at Size720 on CPU from app assets. It stores the handle and sets the flag only
 * when loading succeeds. A false result or any Throwable clears both fields, so a later call tries
 * again.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import com.lorvonex.ncnnandroidppocr.OCR
import com.lorvonex.ncnnandroidppocr.bean.Device
import com.lorvonex.ncnnandroidppocr.bean.ImageSize
import com.lorvonex.ncnnandroidppocr.bean.ModelType
import kotlin.concurrent.withLock

class OcrEngineInitCoroutine(
    private val engine: PaddleOcrEngine,
) {
    suspend operator fun invoke() = engine.nativeLock.withLock {
        // Both checks are needed, because a set flag with a null handle must still lead to a
        // rebuild.
        if (!engine.isInitialized || engine.ncnnOcr == null) {
            try {
                val startTime = System.currentTimeMillis()
                Log.d("PaddleOcrEngine", "开始初始化 PP-OCRv5 NCNN 引擎 (Mobile / Size720 / CPU)...")
                val ocr = OCR()

                val ok = ocr.initModelFromAssert(
                    engine.context.assets,
                    ModelType.Mobile,
                    ImageSize.Size720,
                    Device.CPU,
                )
                if (ok) {
                    engine.ncnnOcr = ocr
                    engine.isInitialized = true
                    val cost = System.currentTimeMillis() - startTime
                    Log.d("PaddleOcrEngine", "PP-OCRv5 NCNN 初始化成功，耗时=${cost}ms")
                } else {
                    // Releases the partly loaded engine, and ignores any error from release so the
                    // reset below still runs.
                    try { ocr.release() } catch (e: Exception) {}
                    engine.ncnnOcr = null
                    engine.isInitialized = false
                    Log.e("PaddleOcrEngine", "PP-OCRv5 NCNN initModelFromAssert 返回 false")
                }
            } catch (t: Throwable) {
                Log.e("PaddleOcrEngine", "PP-OCRv5 NCNN 初始化异常", t)
                engine.ncnnOcr = null
                engine.isInitialized = false
            }
        }
        // This is read while the lock is still held, so it is the result of this attempt or of an
        // earlier one.
        engine.isInitialized
    }
}

/*
 * Runs one bitmap through the engine's NCNN OCR and turns the text lines into an
 * OcrRecognitionResult. run initialises the engine on IO if needed. It then holds
 * engine.nativeLock through detection and post-processing, so calls sharing an engine run one at a
 * time. Each line becomes a TextBox; the boxes are grouped into rows and joined with newlines and
 * spaces, and the mean confidence of the kept lines is reported. Failures return success=false
 * with empty text and a message instead of throwing.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import android.util.Log
import com.lorvonex.ncnnandroidppocr.bean.DrawModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 单张 bitmap 识别协程。
 *
 * 识别全程持有 nativeLock，串行化 NCNN OCR 调用。
 */
internal class RecognizeBitmap(
    private val engine: PaddleOcrEngine,
    private val bitmap: Bitmap
) {

    suspend fun run(): OcrRecognitionResult {
        // 懒初始化兜底（防止未初始化直接调用识别）
        if (!engine.isInitialized) {
            // If initialisation fails, run returns before taking the lock.
            val ok = withContext(Dispatchers.IO) { engine.initializeOCR() }
            if (!ok) return OcrRecognitionResult(
                false,
                "",
                0.0,
                emptyList(),
                "PP-OCRv5未初始化"
            )
        }

        // 同一个引擎实例上的识别必须排队
        val lock = engine.nativeLock
        // lock() sits outside the try, so the finally unlock pairs with a held lock, including on
        // the null-instance return below.
        lock.lock()
        return try {
            val ocr = engine.ncnnOcr ?: return OcrRecognitionResult(
                false,
                "",
                0.0,
                emptyList(),
                "NCNN OCR实例为空"
            )

            val startMs = System.currentTimeMillis()
            Log.d(TAG, "开始识别(PP-OCRv5 NCNN), 原图尺寸: ${bitmap.width}x${bitmap.height}")

            // 非 ARGB_8888 时先转换格式
            val workingBitmap = if (bitmap.config != Bitmap.Config.ARGB_8888) {
                // A converted copy is recycled right after detection; the caller's bitmap is never
                // recycled here.
                bitmap.copy(Bitmap.Config.ARGB_8888, false)
            } else {
                bitmap
            }

            val ncnnResult = try {
                // drawModel=None（不需要画框）
                ocr.detectBitmap(workingBitmap, DrawModel.None)
            } finally {
                // 如果创建了新的bitmap，需要释放
                if (workingBitmap !== bitmap) {
                    workingBitmap.recycle()
                }
            }

            val costMs = System.currentTimeMillis() - startMs
            // A null result from detectBitmap counts as no lines.
            val textLines = ncnnResult?.textLines ?: emptyList()
            Log.d(TAG, "PP-OCRv5 识别完成, 文本行: ${textLines.size}, 耗时: ${costMs}ms")

            if (textLines.isEmpty()) {
                return OcrRecognitionResult(false, "", 0.0, emptyList(), "未检测到文本区域")
            }

            // 转为 TextBox 列表，过滤空白行
            var sumConf = 0.0
            var confCount = 0
            val boxes = textLines.mapNotNull { line ->
                val t = line.text.trim()
                if (t.isEmpty()) return@mapNotNull null

                // 从顶点计算 bbox
                val points = line.points
                // The box spans the extreme points: (10,5),(50,5),(50,20),(10,20) gives left 10,
                // top 5, right 50, bottom 20. A line with no points gets all zeros.
                val left = points.minOfOrNull { it.x } ?: 0
                val top = points.minOfOrNull { it.y } ?: 0
                val right = points.maxOfOrNull { it.x } ?: 0
                val bottom = points.maxOfOrNull { it.y } ?: 0

                // Only non-blank lines count toward the average, so confCount equals boxes.size.
                sumConf += line.confidence
                confCount++

                TextBox(left, top, right, bottom, t, line.confidence)
            }

            if (boxes.isEmpty()) {
                return OcrRecognitionResult(false, "", 0.0, emptyList(), "未检测到有效文本")
            }

            // 行聚合：把同一行的文本块拼成整行
            val rows = RowGrouper.groupIntoRows(boxes)
            val flatBoxes = rows.flatten()
            val joinedText = RowGrouper.groupIntoRows(boxes)
                .joinToString("\n") { row ->
                    row.joinToString(" ") { it.text }
                }

            val avgConf = if (confCount > 0) sumConf / confCount else 0.0
            OcrRecognitionResult(
                joinedText.isNotBlank(),
                joinedText,
                avgConf,
                flatBoxes,
                null
            )
        } catch (e: Throwable) {
            // Catching Throwable also turns Errors, not only exceptions, into a failed result.
            Log.e(TAG, "PP-OCRv5 识别异常", e)
            OcrRecognitionResult(false, "", 0.0, emptyList(), e.message ?: "识别失败")
        } finally {
            lock.unlock()
        }
    }

    private companion object {
        const val TAG = "PaddleOcrEngine"
    }
}

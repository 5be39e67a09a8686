package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 图片批量识别编排器。
 *
 * 把 [bitmaps] 中的每张图片并发交给 [OcrService] 识别，
 * 收集所有 [OcrRecognitionResult] 后返回。
 */
internal class RecognizeAllBitmaps(
    private val service: OcrService,
    private val bitmaps: List<Bitmap>
) {

    /**
     * 并发识别 [bitmaps] 中所有图片，按原序返回结果。
     *
     * @param scope 启动各识别协程的作用域
     * @return 与 [bitmaps] 顺序一致的结果列表
     */
    suspend fun run(scope: CoroutineScope): List<OcrRecognitionResult> {
        // 每张 bitmap 对应一个 async 协程，所有协程并发启动
        val deferreds = bitmaps.map { bitmap ->
            scope.async { service.recognizeText(bitmap) }
        }
        // 等待所有完成
        return deferreds.awaitAll()
    }
}

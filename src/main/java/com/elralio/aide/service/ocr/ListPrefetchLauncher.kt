/*
 * Runs VL recognition on LIST-page images in parallel and caches the results, then waits for every
 * job to finish. Each job takes an image's MD5 from uriMd5Cache or computes it, and looks up the
 * cache by that MD5 and the "LIST" type. It decodes the image only when nothing is cached, then
 * sends it through saveListPage. A successful, non-blank JSON result is counted in MonitoringHub
 * and written through batchPreprocessor.requestOcrList. Any failure is logged and left for the
 * normal processing path.
 */
package com.elralio.aide.service.ocr

import android.net.Uri
import app.monitoring.MonitoringHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * LIST预取启动器
 *
 * 职责：为LIST图片异步运行VL推理并写入缓存，已有缓存的图片跳过。
 */
class ListPrefetchLauncher(
    private val indexedPreListUris: List<Pair<Int, Uri>>,
    private val uriMd5Cache: MutableMap<Uri, String>,
    private val ocrService: OcrService,
    private val contentResolver: android.content.ContentResolver
) {
    /**
     * 启动所有LIST预取Job并等待完成
     */
    suspend fun launchAll(scope: CoroutineScope) {
        // While authorization is banned, no job is launched at all.
        if (VlOcrCacheManager.isAuthBanned()) return
        indexedPreListUris.map { (originalIndex, listUri) ->
            scope.async(Dispatchers.IO) {
                try {
                    // A computed MD5 is not written back into uriMd5Cache; a null MD5 ends this
                    // image's job without logging.
                    val uriMd5 = uriMd5Cache[listUri]
                        ?: ocrService.batchPreprocessor.computeUriMd5(contentResolver, listUri)
                        ?: return@async

                    // 已有缓存则跳过
                    val existBody = withContext(Dispatchers.IO) {
                        VlCacheLookupSuspendLambda(uriMd5, "LIST")(this)
                    }
                    if (existBody != null) return@async

                    // A missing stream or an undecodable image ends the job; use closes the stream
                    // either way.
                    val bitmap = contentResolver.openInputStream(listUri)?.use {
                        android.graphics.BitmapFactory.decodeStream(it)
                    } ?: return@async

                    val result = try {
                        saveListPage(bitmap, ocrService)
                    } finally {
                        // Recycling in finally frees the bitmap even when saveListPage throws.
                        bitmap.recycle()
                    }
                    // A success flag with blank JSON is treated like a failure, so nothing is
                    // cached.
                    if (result.isSuccess && !result.jsonStr.isBlank()) {
                        MonitoringHub.recordVlCall()
                        // 写入缓存
                        ocrService.batchPreprocessor.requestOcrList(uriMd5, result.jsonStr)
                        android.util.Log.d("OcrService",
                            "【LIST预取】imageIndex=$originalIndex VL完成并写入缓存")
                    } else {
                        android.util.Log.w("OcrService",
                            "【LIST预取】imageIndex=$originalIndex VL未成功，交由原路径处理: ${result.error}")
                    }
                } catch (e: Exception) {
                    // Catching here keeps one image's exception from failing awaitAll and the
                    // sibling jobs.
                    android.util.Log.w("OcrService",
                        "【LIST预取】imageIndex=$originalIndex 异常，交由原路径处理: ${e.message}")
                }
            }
        }.awaitAll()
    }
}

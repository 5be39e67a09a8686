/*
 * Uploads screenshots in the background, but only when the server's status endpoint reports the
 * feature enabled. uploadCaptures reads each URI, skips unreadable, empty or over-10MB files, and
 * groups the rest into batches of about 10 files or 4MB, tagging each with a page type. Each batch
 * goes to uploadWithRetry, which tries the multipart request up to twice and adds the saved count
 * to a running total. Exceptions are caught and logged rather than reaching the caller.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

object VlCaptureUploader {

    private const val TAG = "VlCaptureUploader"
    /**
     * SupervisorJob keeps one failed upload job from cancelling later ones; this scope is never
     * cancelled, so jobs outlive the caller.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 单文件上限 10MB，单次上传总大小上限 4MB（分片上传） */
    private const val MAX_FILE_BYTES = 10L * 1024 * 1024
    /**
     * A file between 4MB and 10MB still travels alone: a 6MB file flushes the prior batch, then
     * forces its own flush before the next file.
     */
    private const val CHUNK_BYTES = 4L * 1024 * 1024
    private const val CHUNK_FILES = 10

    /**
     * 上传一批截图，失败时重试1次，返回后端新存的张数。
     */
    private suspend fun uploadWithRetry(
        service: ApiService,
        batch: List<Pair<ByteArray, String>>,
        platform: String,
    ): Int {
        // Parts are built once and reused on the retry; file names follow batch position.
        val parts = batch.mapIndexed { i, (bytes, _) ->
            MultipartBody.Part.createFormData("images", "capture_$i.jpg",
                bytes.toRequestBody("image/*".toMediaTypeOrNull()))
        }
        val textMedia = "text/plain".toMediaTypeOrNull()
        repeat(2) { attempt ->
            try {
                val platformBody = platform.toRequestBody(textMedia)
                // Page types go as one comma-separated string in image order, e.g. "FEE,OTHER".
                val pageTypesBody = batch.joinToString(",") { it.second }
                    .toRequestBody(textMedia)
                val resp = service.uploadVlCapture(parts, platformBody, pageTypesBody)
                val result = resp.data
                // A missing or non-numeric saved field counts as 0.
                val saved = (result?.get("saved") as? Number)?.toInt() ?: 0
                return saved
            } catch (e: Exception) {
                Log.w(TAG, "上传失败(第${attempt + 1}次): ${e.message}")
            }
        }
        // Reaching here means both attempts failed; returning 0 lets later batches continue.
        return 0
    }

    /**
     * 批量分片上传灰测截图（异步，失败不影响主流程）。
     * 每批最多4MB、10个文件。
     * 含单次重试。
     */
    fun uploadCaptures(
        contentResolver: ContentResolver,
        apiService: ApiService,
        uris: List<Uri>,
        platform: String,
        pageTypes: Map<String, String>,
    ) {
        if (uris.isEmpty()) return

        scope.launch {
            try {
                // 灰测开关检查
                val statusResp = apiService.getVlCaptureStatus()
                val result = statusResp.data
                // Only a literal true enables uploading; a null body or any other value stops
                // here.
                val enabled = result?.get("enabled") == true
                if (!enabled) return@launch

                var sent = 0
                var totalBytes = 0L
                val batch = mutableListOf<Pair<ByteArray, String>>()

                // 发送当前批次并清空（空批次不发送）
                suspend fun flushBatch() {
                    if (batch.isEmpty()) return
                    sent += uploadWithRetry(apiService, batch, platform)
                    batch.clear()
                    // The byte tally resets together with the list so the next batch starts from
                    // zero.
                    totalBytes = 0L
                }

                for (uri in uris) {
                    // 读取单文件（跳过超10MB的异常大图）
                    val bytes = try {
                        contentResolver.openInputStream(uri)?.use { it.readBytes() }
                    } catch (_: Exception) { null }
                    if (bytes == null || bytes.isEmpty() ||
                        bytes.size > MAX_FILE_BYTES) continue

                    // 达到批次上限(10个或4MB)则先发送
                    if (batch.size >= CHUNK_FILES ||
                        totalBytes + bytes.size > CHUNK_BYTES) {
                        // Flushing before adding keeps the new file out of a full batch; with 3MB
                        // queued, a 2MB file sends the 3MB first.
                        flushBatch()
                    }

                    val pt = pageTypes[uri.toString()]
                    // URIs missing from the map, keyed by uri.toString(), or with unknown types
                    // become OTHER.
                    val type = when (pt) {
                        null -> "OTHER"
                        "FEE", "DETAIL", "LIST" -> pt
                        else -> "OTHER"
                    }
                    batch.add(bytes to type)
                    totalBytes += bytes.size
                }

                // 发送剩余批次
                flushBatch()

                // The total counts skipped files too, so it can exceed what was uploaded.
                Log.d(TAG, "灰测截图收集完成: 共${uris.size}张, 新存${sent}张")
            } catch (e: Exception) {
                Log.w(TAG, "灰测截图收集放弃: ${e.message}")
            }
        }
    }
}

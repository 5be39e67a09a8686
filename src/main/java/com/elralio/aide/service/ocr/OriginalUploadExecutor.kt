/*
 * Uploads the original screenshots recorded in local failed-batch metadata for one server task,
 * then reports how the task went. `start` launches `OcrFailUploadPoller.run` on a shared
 * background scope. `uploadOriginals` goes through each batch directory and reads its `meta.json`.
 * It sends each image URI as a multipart file with a JSON metadata part, stops once `pendingCount`
 * uploads have succeeded, and finally sends one completion report.
 */
package com.elralio.aide.service.ocr

import android.content.Context
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.OcrFailTaskCompleteRequest
import com.elralio.aide.data.remote.response.OcrFailTaskInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

/**
 * 原图收集：后端下发原图收集任务时，把本地失败截图批次(failed_screenshots_batch/{uuid}/meta.json)
 * 记录的原始截图逐张上传，再回报任务完成情况。
 */
object OriginalUploadExecutor {

    private const val TAG = "OriginalUploadExecutor"

    private val gson = Gson()

    /**
     * The SupervisorJob stops one failed launch from cancelling the scope, so later `start` calls
     * can still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** 立即在后台轮询一次待处理任务并执行 */
    @JvmStatic
    fun start(context: Context, apiService: ApiService) {
        scope.launch { OcrFailUploadPoller.run(context, apiService) }
    }

    /** 上传任务所需的原图（至多 pendingCount 张），并回报结果 */
    suspend fun uploadOriginals(context: Context, apiService: ApiService, task: OcrFailTaskInfo) {
        val driverUuid = context.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
            .getString("driver_uuid", "") ?: ""
        // A missing batch folder makes `listFiles` return null, which becomes an empty list here.
        // Directories are visited in whatever order `listFiles` returns them.
        val batchDirs = File(context.filesDir, "failed_screenshots_batch").listFiles()?.filter { it.isDirectory }.orEmpty()
        var uploaded = 0
        var failed = 0
        for (dir in batchDirs) {
            // Only successful uploads count toward `pendingCount`. For example, with
            // `pendingCount` 2 and URIs [unreadable, ok, ok, ok], the result is 1 failed and 2
            // uploaded, and the loop stops before the last URI.
            if (uploaded >= task.pendingCount) break
            val metaFile = File(dir, "meta.json")
            if (!metaFile.exists()) continue
            val meta: Map<String, Any?> = try {
                gson.fromJson(metaFile.readText(), object : TypeToken<Map<String, Any?>>() {}.type)
            } catch (e: Exception) {
                continue
            }
            // `imageUriList` is a JSON array stored as a string. If it is absent or fails to
            // parse, the single `imageUri` is used instead. With neither, the list is empty and
            // the directory adds nothing.
            val uris: List<String> = (meta["imageUriList"] as? String)?.let {
                try { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) } catch (e: Exception) { null }
            } ?: listOfNotNull(meta["imageUri"] as? String)
            for (uriStr in uris) {
                if (uploaded >= task.pendingCount) break
                val bytes = try {
                    context.contentResolver.openInputStream(Uri.parse(uriStr))?.use { it.readBytes() }
                } catch (e: Exception) {
                    null
                }
                if (bytes == null) {
                    failed++
                    continue
                }
                // The file name reuses the current success count, so after a failed upload the
                // next part gets the same index, for example "abc_1.jpg" twice.
                val part = MultipartBody.Part.createFormData(
                    "file", "${dir.name}_${uploaded}.jpg", bytes.toRequestBody("image/jpeg".toMediaType())
                )
                val uploadMeta = gson.toJson(
                    mapOf(
                        "taskId" to task.taskId,
                        "targetScope" to task.targetScope,
                        "batchUuid" to dir.name,
                        "failType" to meta["failType"],
                        "imageUri" to uriStr,
                        "driverUuid" to driverUuid
                    )
                ).toRequestBody("application/json".toMediaType())
                val response = try {
                    apiService.uploadOcrFailOriginal(part, uploadMeta)
                } catch (e: Exception) {
                    Log.w(TAG, "原图上传异常: task=${task.taskId}, ${e.message}")
                    null
                }
                if (response?.isSuccess == true) uploaded++ else failed++
            }
        }
        // SUCCESS needs only one upload, so uploaded 2 with failed 1 still reports SUCCESS, with
        // the failure count in `reason`.
        val result = if (uploaded > 0) "SUCCESS" else "NO_DATA"
        val reason = if (failed > 0) "上传失败${failed}张" else null
        // A failed report is only logged here and is not retried.
        try {
            apiService.completeOcrFailUploadTask(task.taskId, OcrFailTaskCompleteRequest(driverUuid, result, reason))
        } catch (e: Exception) {
            Log.w(TAG, "任务完成回报失败: task=${task.taskId}, ${e.message}")
        }
        Log.i(TAG, "任务${task.taskId}: 上传${uploaded}张, 失败${failed}张")
    }
}

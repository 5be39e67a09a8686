/*
 * Reports OCR failure screenshots to the backend through ApiService, which has to be supplied with
 * setApiService first; both entry points log and return without uploading while it is null.
 * reportFailure logs synchronously and hands a single report to a background IO coroutine.
 * reportBatchFailures runs in the caller's coroutine. It checks a per-day success limit kept in
 * SharedPreferences and compresses each screenshot into a fresh batch folder under filesDir, with
 * meta.json written beside the images. It then uploads everything as one multipart request with
 * retries, and if every attempt fails it registers the files with PendingUploadManager.
 */
package com.elralio.aide.service.ocr

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import com.google.gson.Gson
import com.elralio.aide.data.remote.ApiService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * OCR解析失败截图上报工具类
 *
 * 职责：
 * 1. 记录失败上报结构化日志
 * 2. 调用HTTP接口上报截图URI和订单字段信息到后端
 * 3. 上传前压缩截图（长边≤1280px），压缩后的图片独立存储，不影响原图
 * 4. 单条上报异步执行，不阻塞主业务
 * 5. 批次失败截图上报：多张截图压缩后合并成1个multipart上报
 */
object FailScreenshotReporter {

    private const val TAG = "OcrFailReporter"

    /** 失败类型 */
    const val ORDER_FEE_INCOMPLETE = "ORDER_FEE_INCOMPLETE"
    const val FEE_FRAGMENT_INCOMPLETE = "FEE_FRAGMENT_INCOMPLETE"

    /** IO 异步执行域 */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Gson 实例（用于序列化 Map 到 JSON） */
    private val gson = Gson()

    /** API 服务实例（延迟初始化） */
    private var apiService: ApiService? = null

    /**
     * 上报失败截图（主入口）
     *
     * 同步打印本地结构化日志，然后异步调 HTTP 上报。
     *
     * @param failType      失败类型字符串
     * @param screenshotUri 截图的 URI
     * @param orderKey      订单关键字串（可为 null）
     * @param anchorInfo    定位锚点信息
     */
    @JvmStatic
    fun reportFailure(
        failType: String?,
        screenshotUri: String,
        orderKey: String?,
        anchorInfo: String
    ) {
        // Logged before the apiService check, so the failure is recorded locally even when no
        // upload happens.
        Log.w(
            TAG,
            "【失败埋点】failType=$failType, uri=$screenshotUri, anchor=$anchorInfo"
        )

        // Captured into a local so the launched coroutine uses the service present at call time,
        // even if setApiService replaces it later.
        val service = apiService ?: run {
            Log.w(TAG, "apiService未初始化，跳过HTTP上报")
            return
        }

        // 异步调 HTTP 上报（不阻塞主业务）
        scope.launch {
            // Null failType and orderKey are sent as empty strings; launch returns at once, so the
            // caller never waits on the network.
            reportOcrFail(failType ?: "", screenshotUri, orderKey ?: "", anchorInfo, service)
        }
    }

    /**
     * 批次失败截图上报入口
     *
     * 多张截图逐张压缩后写入 multipart images[]，meta.json 随请求一并上传。
     *
     * 存储策略：压缩后独立存储于 failed_screenshots_batch/{uuid}/，上报成功删除图片，全部重试失败则登记为待上传批次。
     *
     * @param context Context
     * @param failType 失败类型（如 FEE_FRAGMENT_INCOMPLETE / ORDER_FEE_INCOMPLETE）
     * @param imageUris 待上报的截图 URI 列表
     * @param orderKey 订单关键字串
     * @param orderAmount 运费金额
     * @param platform 平台代码
     * @param orderDate 订单日期
     * @param ocrText OCR 文本
     * @param orderCount 订单数（上报 orderCount 字段）
     */
    suspend fun reportBatchFailures(
        context: Context,
        failType: String,
        imageUris: ArrayList<String>,
        orderKey: String?,
        orderAmount: String?,
        platform: String?,
        orderDate: String?,
        ocrText: String,
        orderCount: Int
    ) {
        // An empty list returns before preferences are touched or a batch folder is created.
        if (imageUris.isEmpty()) {
            Log.w(TAG, "批次上报图片列表为空，跳过")
            return
        }

        // 前端限流：每日成功上报批次计数，上限 20
        val ocrPrefs = context.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE)
        // The day key is a yyyy-MM-dd string for the current time in the default locale; when it
        // differs from the stored one, the count is reset to 0 before being read, so the limit
        // applies per calendar day.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        val lastDate = ocrPrefs.getString("ocr_fail_daily_date", "") ?: ""
        if (lastDate != today) {
            ocrPrefs.edit().putString("ocr_fail_daily_date", today).putInt("ocr_fail_daily_count", 0).apply()
        }
        val dailyCount = ocrPrefs.getInt("ocr_fail_daily_count", 0)
        // Only successful batches raise this count, so failed or skipped reports never use up the
        // allowance; at 20 the method returns before any compression or upload.
        if (dailyCount >= 20) {
            Log.w(TAG, "每日失败截图上报上限已达到(20)，跳过批次上报: today=$today, count=$dailyCount")
            return
        }

        val service = apiService ?: run {
            Log.w(TAG, "apiService未初始化，跳过批次失败截图上报")
            return
        }

        // Each call gets its own random folder, so repeated or concurrent batches never share
        // image_N.jpg or meta.json files.
        val batchUuid = UUID.randomUUID().toString()
        val batchDir = File(context.filesDir, "failed_screenshots_batch/$batchUuid")
        batchDir.mkdirs()

        // 逐张压缩，失败跳过
        val compressedFiles = mutableListOf<File>()
        // File names follow the index in imageUris, so a skipped image leaves a gap: for URIs 0, 1
        // and 2 with 1 failing, the files are image_0.jpg and image_2.jpg.
        imageUris.forEachIndexed { idx, uri ->
            val destFile = File(batchDir, "image_$idx.jpg")
            val ok = compressImage(context, uri, destFile)
            if (ok) {
                compressedFiles.add(destFile)
            } else {
                Log.w(TAG, "批次图片压缩失败: idx=$idx, uri=$uri, 跳过该图")
            }
        }

        if (compressedFiles.isEmpty()) {
            Log.w(TAG, "批次所有图片压缩失败，跳过上报: uuid=$batchUuid")
            return
        }

        // OCR文本脱敏 + 截断
        val desensitizedOcrText = TailNumberMasker.maskTailNumber(ocrText).take(500)

        // driverUuid（从 SharedPreferences 读取）
        val driverUuid = try {
            // Read from the same sinan_prefs file as the daily counter; any exception falls back
            // to an empty string.
            context.getSharedPreferences("sinan_prefs", Context.MODE_PRIVATE).getString("driver_uuid", "") ?: ""
        } catch (e: Exception) {
            Log.w(TAG, "读取driverUuid失败: ${e.message}")
            ""
        }
        // Compression has already run, so an empty driverUuid deletes the whole batch folder,
        // compressed images included, before returning.
        if (driverUuid.isEmpty()) {
            Log.w(TAG, "driverUuid为空，司机可能未登录，跳过批次上报: uuid=$batchUuid")
            batchDir.deleteRecursively()
            return
        }

        // 构造 meta Map
        val metaMap = mapOf<String, Any?>(
            "failType" to failType,
            "failTime" to System.currentTimeMillis(),
            "imageUri" to imageUris.first(),
            "orderKey" to orderKey,
            "orderAmount" to (orderAmount ?: ""),
            "platform" to (platform ?: ""),
            "orderDate" to (orderDate ?: ""),
            "localOcrText" to desensitizedOcrText,
            "vlResult" to "",
            "driverUuid" to driverUuid,
            "compressedPath" to compressedFiles.first().absolutePath,
            "originalPath" to "",
            "orderCount" to orderCount,
            "imageUriList" to gson.toJson(imageUris)
        )
        // imageUriList is itself a JSON string nested in this JSON, while imageUri and
        // compressedPath carry only the first entries; orderKey has no empty-string default,
        // unlike the other optional fields.
        val metaJson = gson.toJson(metaMap)
        // 写入 meta.json
        val metaFile = File(batchDir, "meta.json")
        // meta.json exists before the first attempt, so its path can be handed to
        // PendingUploadManager if every attempt fails.
        metaFile.writeText(metaJson)

        // 重试策略：共 4 次尝试，失败后依次延迟 5s、10s、20s，全部失败则暂存本地
        val delays = longArrayOf(5_000L, 10_000L, 20_000L)
        // Four attempts in total: attempts 0, 1 and 2 are followed by waits of 5s, 10s and 20s and
        // the last by none, so at most 35s is spent waiting.
        for (attempt in 0..3) {
            try {
                // The multipart parts are rebuilt from the files on disk on every attempt.
                val images = compressedFiles.map { file ->
                    val requestBody = file.asRequestBody("image/jpeg".toMediaType())
                    MultipartBody.Part.createFormData("images", file.name, requestBody)
                }
                val metaBody = metaJson.toRequestBody("application/json".toMediaType())

                val response = service.uploadOcrFailScreenshotBatch(images, metaBody)
                // Only code 0 counts as success; any other code is logged and then goes to the
                // same retry wait as an exception.
                if (response.code == 0) {
                    // 从返回中提取 screenshotId 并写入 meta.json
                    val screenshotId = (response.data as Map<*, *>?)?.get("screenshotId") as String?
                    Log.d(TAG, "批次失败截图上报成功: uuid=$batchUuid, screenshotId=$screenshotId, imageCount=${compressedFiles.size}")
                    // 存储 screenshotId 到 meta.json
                    if (screenshotId != null) {
                        // screenshotId is added to a copy of metaMap and rewritten into meta.json;
                        // a failure here is only logged and does not undo the success.
                        try {
                            val updatedMeta = metaMap.toMutableMap()
                            updatedMeta["screenshotId"] = screenshotId
                            metaFile.writeText(gson.toJson(updatedMeta))
                        } catch (e: Exception) {
                            Log.w(TAG, "保存screenshotId到meta.json失败: ${e.message}")
                        }
                    }
                    // 成功后删除该批次所有图片文件
                    compressedFiles.forEach { it.delete() }
                    // 上报成功后前端计数+1（仅成功才计数）
                    synchronized(this) {
                        // The stored count is re-read and incremented under a lock on this object;
                        // only the images were deleted, so meta.json and the folder remain.
                        ocrPrefs.edit().putInt("ocr_fail_daily_count", ocrPrefs.getInt("ocr_fail_daily_count", 0) + 1).apply()
                    }
                    return
                } else {
                    Log.w(TAG, "批次失败截图上报失败(code=${response.code}): uuid=$batchUuid, msg=${response.message}")
                    RuntimeException("code=${response.code}, msg=${response.message}")
                }
            } catch (e: Exception) {
                Log.w(TAG, "批次失败截图上报异常: uuid=$batchUuid, attempt=$attempt, error=${e.message}")
            }
            // delays has three entries, so this guard keeps the index in range and skips waiting
            // after the final attempt.
            if (attempt < 3) {
                delay(delays[attempt])
            }
        }
        // 重试均失败，存本地
        Log.w(TAG, "批次3次重试均失败，暂存本地: uuid=$batchUuid")
        // The record holds the absolute paths of the compressed images and of meta.json; the
        // images stay on disk for that later upload, and the daily count is not raised.
        PendingUploadManager.addPendingBatch(
            context,
            PendingBatchUploadRecord(batchUuid, ArrayList(compressedFiles.map { it.absolutePath }), metaFile.absolutePath)
        )
        // 压缩文件不删除，保留给待上传批次
    }

    /**
     * 将图片压缩为 JPEG，结果写入 destFile。
     * 长边 > 1280px 时等比缩放到 1280px，文件过大时逐级降低 JPEG 质量。
     *
     * @param context 用于读取 URI 的 Context
     * @param uriStr 图片 URI 字符串
     * @param destFile 压缩后输出文件
     * @return 压缩成功返回 true，失败返回 false
     */
    private fun compressImage(context: Context, uriStr: String, destFile: File): Boolean {
        try {
            val uri = Uri.parse(uriStr)
            // A null stream returns false, and any thrown exception also ends in false through the
            // catch.
            val inputStream = context.contentResolver.openInputStream(uri)
                ?: return false

            // 1. 解码为 Bitmap
            val originalBitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            if (originalBitmap == null) {
                return false
            }

            // 2. 等比缩放：长边 >1280px 才缩放
            val srcW = originalBitmap.width
            val srcH = originalBitmap.height
            // Scaling is by the long side: 2560x1440 gives scale 0.5 and becomes 1280x720, while
            // anything with a long side up to 1280 stays as decoded.
            val maxSide = maxOf(srcW, srcH)
            val bitmap: Bitmap = if (maxSide > 1280) {
                val scale = 1280f / maxSide
                val matrix = Matrix().apply { postScale(scale, scale) }
                Bitmap.createBitmap(originalBitmap, 0, 0, srcW, srcH, matrix, true)
            } else {
                originalBitmap
            }
            // The original is recycled only when a scaled copy exists; otherwise bitmap is the
            // same object and is still needed for encoding.
            if (bitmap !== originalBitmap) {
                originalBitmap.recycle()
            }

            // 3. 以初始质量压缩为 JPEG 字节
            val initialQuality = 87
            var bytes = ImageCompressor.compressToJpeg(initialQuality, bitmap)

            // 4. 超过 500KB 时逐级降低质量
            val w = bitmap.width
            // Results up to 512000 bytes keep quality 87. Larger ones take one of two paths chosen
            // by width rather than long side, so a 960x1280 portrait uses the second path.
            if (bytes.size > 512000) {
                // Here a result between 512000 and 1048576 bytes stays at 87; above that,
                // qualities 82, 77 and 72 are tried until it fits, and 72 is the lowest.
                if (w >= 1280) {
                    // 宽度已达 1280px：仅在超过 1MB 时从质量 82 起降低
                    var quality = 82
                    while (quality >= 70 && bytes.size > 1048576) {
                        bytes = ImageCompressor.compressToJpeg(quality, bitmap)
                        quality -= 5
                    }
                } else {
                    // Quality drops before each encode, giving 82, 77, 72 and then 67, because the
                    // check sees 72 before subtracting; the last bytes are used even if still over
                    // 512000.
                    var quality = initialQuality
                    while (quality >= 70 && bytes.size > 512000) {
                        quality -= 5
                        bytes = ImageCompressor.compressToJpeg(quality, bitmap)
                    }
                }
            }

            ImageCompressor.writeToFile(destFile, bytes)
            bitmap.recycle()
            return true
        } catch (e: Exception) {
            // Any decode, encode or write error returns false, so the batch skips only this image.
            Log.w("ImageCompressor", "图片压缩失败: ${e.message}")
            return false
        }
    }

    /**
     * 设置API服务实例
     */
    @JvmStatic
    fun setApiService(service: ApiService?) {
        // Passing null turns off both reporting paths until a service is set again.
        this.apiService = service
    }
}

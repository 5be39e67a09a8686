/*
 * Caches local OCR text per screenshot, keyed by the MD5 of the image bytes, so a re-uploaded
 * image can skip local recognition. The SharedPreferences handle is static, so every instance and
 * the companion helpers read the same store once any instance has called initialize. LIST-page VL
 * results go to the separate VL cache through VlCacheWriteCoroutine, and audit records are only
 * logged.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import java.security.MessageDigest

/**
 * 批量截图的预处理缓存：按图片内容 MD5 缓存本地 OCR 文本（同一张图再次上传时跳过本地识别），
 * 把 LIST 页预取的 VL 结果写入 VL 缓存，并记下未识别截图的审计日志。
 */
class BatchOcrPreprocessor(
    private val engine: PaddleOcrEngine
) {

    companion object {
        private const val TAG = "BatchOcrPreprocessor"
        private const val PREFS_NAME = "batch_ocr_text_cache"
        /** 缓存条数上限，超出时清空重建 */
        private const val MAX_ENTRIES = 300

        /**
         * Until initialize has run, getCachedOcrText returns null and putCachedText does nothing.
         */
        @Volatile
        private var prefs: SharedPreferences? = null

        /** 图片内容的 MD5（十六进制）；读取失败为 null */
        fun computeUriMd5(contentResolver: ContentResolver, uri: Uri): String? = try {
            // A null stream from the resolver makes the whole call return null, as does any read
            // exception.
            contentResolver.openInputStream(uri)?.use { input ->
                val digest = MessageDigest.getInstance("MD5")
                // The image is hashed in 8 KB chunks, so a large screenshot is never held in
                // memory whole.
                val buffer = ByteArray(8192)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    digest.update(buffer, 0, n)
                }
                // Each byte becomes two lowercase hex digits, giving a 32-character key.
                digest.digest().joinToString("") { "%02x".format(it) }
            }
        } catch (e: Exception) {
            Log.w(TAG, "computeUriMd5失败: uri=$uri, ${e.message}")
            null
        }

        /** 该 MD5 图片缓存的本地 OCR 文本 */
        @JvmStatic
        fun getCachedOcrText(md5: String): String? = prefs?.getString(md5, null)
    }

    fun initialize(context: Context) {
        // The first initialize stores the handle and later calls keep it; the application context
        // is used so no Activity is held by the static field.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        }
    }

    fun computeUriMd5(contentResolver: ContentResolver, uri: Uri): String? =
        BatchOcrPreprocessor.computeUriMd5(contentResolver, uri)

    fun computeMd5(contentResolver: ContentResolver, uri: Uri): String? = computeUriMd5(contentResolver, uri)

    fun getCachedText(md5: String): String? = getCachedOcrText(md5)

    fun putCachedText(md5: String, text: String) {
        val p = prefs ?: return
        val editor = p.edit()
        // The count is taken before writing, so with 300 stored entries the next put, even for a
        // key already present, wipes the store and leaves only the new entry.
        if (p.all.size >= MAX_ENTRIES) editor.clear()
        editor.putString(md5, text).apply()
    }

    /** LIST 页预取的 VL 结果写入 VL 缓存 */
    suspend fun requestOcrList(md5: String, jsonStr: String) {
        // The page type passed to the VL cache is always LIST here.
        VlCacheWriteCoroutine(jsonStr, "LIST", md5)()
    }

    fun recordAudit(record: ScreenshotAuditRecord) {
        // The audit record is only written to the log; nothing is stored.
        Log.w(TAG, "【截图审计】uri=${record.uri}, type=${record.pageType}, status=${record.status}, reason=${record.reason}")
    }
}

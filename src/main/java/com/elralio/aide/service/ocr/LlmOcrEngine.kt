/*
 * Holds the optional LLM fallback for page classification and the image encoding used before
 * upload to the vision model. classify runs ClassifyPageWithLlm on the IO dispatcher with this
 * engine as context, and encodeBitmapToBase64 downscales, compresses and encodes a bitmap for the
 * request body.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

/**
 * 云端大模型辅助：低置信度页面的 LLM 分类兜底（默认关闭），以及上传给视觉模型前的图片编码。
 */
class LlmOcrEngine {

    /** LLM 分类兜底开关；关闭时 [classify] 不发请求，直接返回 UNKNOWN */
    @Volatile
    var isEnableLlmFallback: Boolean = false

    /** 分类请求所用的 HTTP 客户端（只取一个词，超时较短） */
    val classifyClient: OkHttpClient by lazy {
        // The client is built on first access, so engines that never classify create none.
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    fun isEnabled(): Boolean = isEnableLlmFallback

    /** 用 LLM 把页面文本分为 LIST/DETAIL/FEE/UNKNOWN */
    suspend fun classify(ocrText: String, authToken: String, provider: CloudOcrModel): OcrPageType =
        withContext(Dispatchers.IO) { ClassifyPageWithLlm(this@LlmOcrEngine, ocrText, authToken, provider).run() }

    /**
     * 把位图等比缩放到最长边不超过 [maxSide]，压成 JPEG(质量 85) 后做 Base64（不换行）。
     */
    fun encodeBitmapToBase64(maxSide: Int, bitmap: Bitmap): String {
        val longest = maxOf(bitmap.width, bitmap.height)
        // Images are only shrunk, never enlarged. Example: 3200x1800 with maxSide 1600 gives ratio
        // 0.5 and a 1600x900 copy.
        val scaled = if (longest > maxSide && longest > 0) {
            val ratio = maxSide.toFloat() / longest
            Bitmap.createScaledBitmap(
                bitmap,
                maxOf(1, (bitmap.width * ratio).toInt()),
                maxOf(1, (bitmap.height * ratio).toInt()),
                true
            )
        } else {
            bitmap
        }
        val out = ByteArrayOutputStream()
        scaled.compress(Bitmap.CompressFormat.JPEG, 85, out)
        // Only the scaled copy made here is recycled; the caller's bitmap stays usable.
        if (scaled !== bitmap) scaled.recycle()
        // NO_WRAP leaves out line breaks, so the string can be embedded as one JSON value.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}

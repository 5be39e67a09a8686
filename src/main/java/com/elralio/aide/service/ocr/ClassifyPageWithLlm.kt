/*
 * Asks the backend chat endpoint to label one page's OCR text as LIST, DETAIL or FEE. It returns
 * UNKNOWN when the engine's fallback switch is off, the request fails or the reply can't be read.
 * run builds a two-message chat body from the start of the text and sends it synchronously through
 * the engine's classifyClient. It then maps the first choice's text to an OcrPageType by substring
 * match. The call blocks the calling thread, since run does not switch dispatcher itself.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.remote.BackendHost
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * 页面分类：用极简 max_tokens prompt 把一张图片的文本分成 LIST/DETAIL/FEE/UNKNOWN。
 *
 * @param ocrText 输入：本地 OCR 返回的整页合并文本
 * @param authToken 输入：请求使用的 Bearer token
 * @param provider 输入：提供请求所用的模型名
 * @return 分类结果 [OcrPageType]
 *
 * 实现要点：
 * - `max_tokens=1`，只需 LIST/DETAIL/FEE 一个词
 * - 输入 text 只取前 150 字
 */
internal class ClassifyPageWithLlm(
    private val engine: LlmOcrEngine,
    private val ocrText: String,
    private val authToken: String,
    private val provider: CloudOcrModel
) {
    suspend fun run(): OcrPageType {
        // Checked before any text is built, so no request is sent while the switch is off.
        if (!engine.isEnableLlmFallback) {
            Log.d(TAG, "classifyPage: LLM兜底开关关闭，返回UNKNOWN")
            return OcrPageType.UNKNOWN
        }
        return try {
            // take keeps shorter text unchanged; a blank page still sends an empty user message.
            val pageText = ocrText.take(150)

            val messagesArray = JSONArray().apply {
                put(JSONObject().apply {
                    put("role", "system")
                    put("content", "你是一个页面分类器。只输出一个单词：LIST、DETAIL、FEE 或 UNKNOWN。不要输出任何其他内容。")
                })
                put(JSONObject().apply {
                    put("role", "user")
                    put("content", pageText)
                })
            }

            val requestBody = JSONObject().apply {
                put("model", provider.model)
                put("messages", messagesArray)
                put("temperature", 0.0)
                // The reply is capped at one token, and matching below uses contains, so a reply
                // such as "list." still maps.
                put("max_tokens", 1)
            }

            val request = Request.Builder()
                .url(BackendHost.resolve("https://llm.example/api/v1/orders/llm/chat"))
                .addHeader("Authorization", "Bearer $authToken")
                .addHeader("Content-Type", "application/json")
                .method("POST", requestBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()

            Log.d(TAG, "classifyPage: 发起极简分类请求, text长度=${pageText.length}")

            val response = engine.classifyClient.newCall(request).execute()
            // The body is read before the status check, and a null body becomes an empty string.
            val responseBody = response.body?.string().orEmpty()

            if (!response.isSuccessful) {
                Log.w(TAG, "classifyPage: 请求失败, code=${response.code}")
                return OcrPageType.UNKNOWN
            }

            // A non-JSON body, or a missing choices or message key, throws here and ends in the
            // catch as UNKNOWN.
            val json = JSONObject(responseBody)
            val choices = json.getJSONArray("choices")
            if (choices.length() == 0) return OcrPageType.UNKNOWN
            val content = choices.getJSONObject(0).getJSONObject("message").optString("content", "")
                .trim().uppercase(Locale.ROOT)

            // Branch order settles mixed replies: text holding both LIST and DETAIL maps to LIST,
            // and "settlement" uppercases to SETTLEMENT and maps to FEE.
            val pageType = when {
                // LIST 优先
                content.contains("LIST") -> OcrPageType.LIST
                content.contains("DETAIL") -> OcrPageType.DETAIL
                // 费用结算页标记为 FEE
                content.contains("FEE") || content.contains("SETTLEMENT") -> OcrPageType.FEE
                else -> OcrPageType.UNKNOWN
            }
            Log.d(TAG, "classifyPage: LLM返回=$content, 映射结果=$pageType")
            pageType
        } catch (e: Exception) {
            // Network errors from execute and JSON errors both end here and yield UNKNOWN instead
            // of propagating.
            Log.w(TAG, "classifyPage: 异常=${e.message}, 降级到本地正则")
            OcrPageType.UNKNOWN
        }
    }

    private companion object {
        const val TAG = "LlmOcrEngine"
    }
}

/*
 * Sorts a batch of screenshot URIs by page type and collects OCR text for the pages that still
 * need it, then returns everything in a BatchInput. The shared global anchor pool is cleared first
 * when the session id changes. Each URI is then grouped using a cached classification, or else a
 * half-resolution pre-classification. Pages not grouped as LIST or DETAIL go through serial OCR,
 * which reuses cached text by MD5 before borrowing an engine from the pool. The recognized text is
 * classified by regex, with an LLM fallback for low confidence, and failed or unknown pages become
 * audit records.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.elralio.aide.service.trace.TraceLogger
import app.monitoring.MonitoringHub

suspend fun OcrService.cardExpansion(
    resolver: ContentResolver,
    sessionId: String,
    uris: List<Uri>,
    cachedClassification: Map<Uri, BatchTab>?,
    precomputedMd5s: Map<Uri, String>
): BatchInput {
    val apiKey = getApiKey()
    val ocrTexts = LinkedHashMap<Uri, String>()
    val pageTypeMap = LinkedHashMap<Uri, OcrPageType>()
    // Holds positions in pendingUris, not in uris, since it is filled from the ocrResults loop.
    val failedIndices = ArrayList<Int>()
    val indexedUris = uris.withIndex().map { it.index to it.value }
    val uriBitmapMap = LinkedHashMap<Uri, Bitmap>()
    val ocrAuditRecords = ArrayList<ScreenshotAuditRecord>()

    // 会话切换时清空全局锚点池，同会话追加识别时保留
    if (!sessionId.isBlank() && sessionId != currentSessionId) {
        // A blank sessionId matches neither branch, so the pool and currentSessionId stay
        // unchanged. A new non-blank id clears the pool under anchorPoolLock before it is stored.
        synchronized(OcrService.anchorPoolLock) {
            OcrService.globalAnchorPool.clear()
        }
        Log.d("OcrService", "【全局锚点池】新会话[${sessionId.take(8)}]，清空锚点池(原会话[${currentSessionId.take(8)}])")
        currentSessionId = sessionId
    } else if (!sessionId.isBlank()) {
        Log.d("OcrService", "【全局锚点池】同会话追加识别，保留已有${OcrService.globalAnchorPool.size}个锚点")
    }

    val listUris = ArrayList<Uri>()
    val pendingUris = ArrayList<Uri>()
    val detailUris = ArrayList<Uri>()

    // 如果已有缓存的分类结果，直接应用
    if (cachedClassification != null && cachedClassification.size == uris.size) {
        // The cache is used only when it has as many entries as uris. A missing URI or any tab
        // other than LIST or DETAIL becomes PENDING. For example, with {a: LIST, b: DETAIL, c:
        // PENDING}, a goes to LIST, b skips OCR and gets no text, and c is OCR'd.
        for (uri in uris) {
            val pt = cachedClassification[uri] ?: BatchTab.PENDING
            when (pt) {
                BatchTab.LIST -> { listUris.add(uri) }
                BatchTab.DETAIL -> { detailUris.add(uri) }
                else -> { pendingUris.add(uri) }
            }
        }
        Log.d("OcrService", "[P0-1] 使用缓存分类结果: LIST=${listUris.size}, DETAIL(跳过OCR)=${detailUris.size}, PENDING=${pendingUris.size}, 跳过前置分类")
    } else {
        val preClassStart = System.nanoTime()
        val preClassTypes = ArrayList<BatchTab>()
        for (uri in uris) {
            try {
                val bmp = resolver.openInputStream(uri)?.use {
                    // inSampleSize 2 halves width and height, so the decoded bitmap has a quarter
                    // of the pixels.
                    val opts = BitmapFactory.Options().apply { inSampleSize = 2 }
                    BitmapFactory.decodeStream(it, null, opts)
                }
                if (bmp != null) {
                    val pt = classifyTripPage(bmp, preClassifyEngine)
                    TraceLogger.log(
                        "【分类】",
                        "sha256" to (TraceLogger.currentSha256 ?: "ERROR"),
                        "result" to pt.name
                    )
                    preClassTypes.add(pt)
                    bmp.recycle()
                } else {
                    // Undecodable or failing images fall back to PENDING, so they still go through
                    // OCR.
                    preClassTypes.add(BatchTab.PENDING)
                }
            } catch (e: Exception) {
                Log.e("OcrService", "[P0-1] 前置分类异常: uri=$uri, ${e.message}")
                preClassTypes.add(BatchTab.PENDING)
            }
        }
        for (i in uris.indices) {
            // Each loop pass above adds exactly one entry. In this branch only LIST is split out;
            // a DETAIL result also goes to pendingUris, so detailUris stays empty.
            if (i < preClassTypes.size && preClassTypes[i] == BatchTab.LIST) {
                listUris.add(uris[i])
            } else {
                pendingUris.add(uris[i]) // PENDING预分类，进入串行OCR
            }
        }
        val preClassElapsed = (System.nanoTime() - preClassStart) / 1_000_000
        Log.d("OcrService", "[P0-1] 前置分类完成: LIST=${listUris.size}, PENDING=${pendingUris.size}, 耗时=${preClassElapsed}ms")
    }

    // 串行 OCR：优先使用本地 OCR 缓存，未命中时从引擎池借用引擎识别
    val ocrResults = ArrayList<Pair<Int, String?>>()
    // Progress continues after the pages that skip OCR. With 2 LIST and 3 pending pages, the first
    // OCR reports 3/5.
    val doneBefore = listUris.size + detailUris.size
    var cacheHits = 0
    for ((i, uri) in pendingUris.withIndex()) {
        val result: Pair<Int, String?> = try {
            val md5 = precomputedMd5s[uri] ?: ocrCache.computeMd5(resolver, uri)
            val cachedText = if (md5 != null) ocrCache.getCachedText(md5) else null
            // Blank cached text counts as a miss and is recognized again.
            if (cachedText != null && !cachedText.isBlank()) {
                cacheHits++
                i to cachedText
            } else {
                val start = System.nanoTime()
                // The engine is released exactly once on every path: a load exception, a null
                // bitmap, or the finally block after recognize.
                val engine = enginePool.acquire()
                val bitmap = try {
                    ImagePreprocessor.loadSampledBitmap(resolver, uri)
                } catch (e: Exception) {
                    enginePool.release(engine)
                    throw e
                }
                if (bitmap == null) {
                    enginePool.release(engine)
                    i to null
                } else {
                    val processed = ImagePreprocessor.preprocess(bitmap)
                    val ocr = try {
                        engine.recognize(processed)
                    } finally {
                        // preprocess may return the same bitmap, so the check avoids recycling it
                        // twice.
                        if (processed !== bitmap) processed.recycle()
                        bitmap.recycle()
                        enginePool.release(engine)
                    }
                    val elapsedMs = (System.nanoTime() - start) / 1_000_000
                    MonitoringHub.recordOcrResult(elapsedMs, ocr.isSuccess)
                    // Failed or blank results become null and are never cached, so those pages are
                    // retried on a later run.
                    val text = if (ocr.isSuccess && !ocr.text.isBlank()) ocr.text else null
                    if (text != null && md5 != null) {
                        ocrCache.putCachedText(md5, text)
                    }
                    i to text
                }
            }
        } catch (e: OutOfMemoryError) {
            // Out-of-memory and native-link errors are reported and rethrown, which aborts the
            // whole batch. Other exceptions only skip the current page.
            Log.e("OcrService", "PaddleOCR致命异常(OutOfMemoryError): uri=$uri")
            MonitoringHub.recordOcrFatalFailure("OutOfMemoryError")
            reportEngineError(pendingUris.size, "本地识别引擎异常")
            throw e
        } catch (e: UnsatisfiedLinkError) {
            Log.e("OcrService", "PaddleOCR致命异常(UnsatisfiedLinkError): uri=$uri")
            MonitoringHub.recordOcrFatalFailure("UnsatisfiedLinkError")
            reportEngineError(pendingUris.size, "本地识别引擎异常")
            throw e
        } catch (e: Exception) {
            Log.e("OcrService", "串行OCR第${i + 1}张异常，跳过: ${e.message}")
            MonitoringHub.recordOcrResult(-1L, false)
            i to null
        }
        ocrResults.add(result)
        if (uris.isNotEmpty()) {
            progressCallback?.invoke("OCR", (i + doneBefore + 1).coerceAtMost(uris.size), uris.size)
        }
    }
    if (cacheHits > 0) {
        Log.d("OcrService", "【本地OCR缓存命中】$cacheHits/${pendingUris.size}张跳过PaddleOCR")
    }
    for (uri in listUris) {
        // Pre-grouped pages get their type directly; pending pages get theirs from their text
        // below.
        pageTypeMap[uri] = OcrPageType.LIST
    }
    for (uri in detailUris) {
        pageTypeMap[uri] = OcrPageType.DETAIL
    }

    // 判断页面类型：OCR 优先，AI fallback 兜底
    for ((i, text) in ocrResults) {
        if (text != null && !text.isBlank()) {
            // i indexes pendingUris, because ocrResults pairs were built from that list.
            ocrTexts[pendingUris[i]] = text
            val classified = RegexPageClassifier.classify(text)
            pageTypeMap[pendingUris[i]] = classified.type
            if (classified.type == OcrPageType.UNKNOWN) {
                ocrAuditRecords.add(
                    ScreenshotAuditRecord(
                        pendingUris[i], classified.type, classified.confidence,
                        AuditStatus.IGNORED, "无订单关键词且无金额模式", text.length
                    )
                )
                // Only UNKNOWN regex results are persisted through recordAudit; OCR failures below
                // are only added to the returned list.
                ocrCache.recordAudit(ocrAuditRecords.last())
            }
            // The LLM is asked only when confidence is below the threshold, the classifier is
            // enabled and an API key exists. An UNKNOWN answer keeps the regex type.
            if (classified.confidence < confidenceThreshold && llmClassifier.isEnabled() && !apiKey.isBlank()) {
                val llmType = llmClassifier.classify(text, apiKey, llmProvider)
                if (llmType != OcrPageType.UNKNOWN) {
                    Log.d("OcrService", "LLM兜底分类: 原始=${classified.type}(conf=${"%.2f".format(classified.confidence)}) → LLM=$llmType")
                    pageTypeMap[pendingUris[i]] = llmType
                }
            }
        } else {
            failedIndices.add(i)
            ocrAuditRecords.add(
                ScreenshotAuditRecord(
                    pendingUris[i], OcrPageType.UNKNOWN, 0.0,
                    AuditStatus.OCR_FAILED, "OCR识别失败", 0
                )
            )
        }
    }
    Log.d("OcrService", "并发OCR完成: 成功=${ocrTexts.size}, 失败=${failedIndices.size}")
    // Builds "TYPE=count" strings from pageTypeMap, covering pre-grouped and OCR'd pages alike.
    val typeCounts = pageTypeMap.entries.groupBy { it.value }.map { "${it.key}=${it.value.size}" }
    Log.d("OcrService", "【分层调度】页面分类结果: " + typeCounts.joinToString(", "))

    // 只保留 LIST 页的位图，其余回收
    for ((uri, bitmap) in uriBitmapMap.entries.filter { pageTypeMap[it.key] != OcrPageType.LIST }.toList()) {
        try {
            bitmap.recycle()
        } catch (e: Exception) {
        }
        uriBitmapMap.remove(uri)
    }

    if (ocrTexts.isEmpty()) {
        return BatchInput(apiKey, ocrTexts, pageTypeMap, failedIndices, indexedUris, uriBitmapMap, ocrAuditRecords)
    }
    return BatchInput(apiKey, ocrTexts, pageTypeMap, failedIndices, indexedUris, uriBitmapMap, ocrAuditRecords)
}

/*
 * Runs the LIST-page stage of one recognition batch: it empties the shared anchor pool, gets VL
 * text for each LIST page from the VL result cache or from one single-image VL call, merges it
 * with orders parsed from local OCR text, and writes the surviving orders into the shared pool as
 * anchors. run() drives the whole flow, and mergeVlOrders turns both cached and fresh VL text into
 * merged orders for one page. Cross-batch state lives in OcrService.orderByKey, guarded by
 * OcrService.anchorPoolLock, and in OrderAggregator's global pool, which ends as a snapshot copy
 * of orderByKey. Both return paths of run recycle every bitmap in batchInput.uriBitmapCache and
 * clear that map, so callers must not reuse those bitmaps afterwards.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.OrderStatus
import app.monitoring.MonitoringHub
import java.net.SocketException
import java.net.UnknownHostException

/**
 * LIST 页 VL 逐张识别 + 锚点入池
 *
 *   ① LIST 页分组: classifiedPages 过滤出 LIST 页
 *   ② 批次隔离: 新批次启动时清空锚点池
 *   ③ VL 结果缓存命中的页直接解析缓存文本, 不再调用 VL
 *   ④ 未命中缓存的页逐张调用 VL (单图模式)
 *   ⑤ 全 LIST 失败早退: 标记全部 LIST 页失败, 回收 bitmap 并返回空结果
 *   ⑥ 部分 LIST VL 失败: 降级告警 + 继续用已成功页作锚点
 *   ⑦ 锚点池去重入库 + 三要素校验 + 跨日期过滤
 */
internal class ListPageBatchRunner(
    private val contentResolver: ContentResolver,
    private val batchInput: BatchInput,
    private val ocrService: OcrService,
    private val batchId: String,
    private val userSelectedDate: String?
) {

    /**
     * Returns the merged orders and the failed-page records. listPages only feeds the page counts,
     * while listIndexed drives both page loops and keeps the pageIndex of each page.
     */
    suspend fun run(): RecognizeListResult {
        val ocrTextCache = batchInput.ocrTextCache
        val classifiedPages = batchInput.classifiedPages
        val uriBitmapCache = batchInput.uriBitmapCache
        val indexedUris = batchInput.indexedUris
        val apiKey = batchInput.apiKey

        val listPages = classifiedPages.filter { it.value == OcrPageType.LIST }.keys.toList()
        val platformPages = classifiedPages.filter { it.value != OcrPageType.LIST }.keys.toList()

        // Pairs keep the order of indexedUris; a uri with no classification in classifiedPages is
        // left out.
        val listIndexed = indexedUris.filter { classifiedPages[it.second] == OcrPageType.LIST }
        val parsedList = mutableListOf<ParsedOrderFields>()
        val allFailedOrders = mutableListOf<FailedOrder>()

        Log.d(
            "OcrService",
            "【批次隔离】本次识别batchId=$batchId, LIST页数=${listPages.size}"
        )
        // Both stores are emptied before any page is read, so anchors from an earlier batch are
        // neither kept nor deduplicated against this batch's anchors.
        synchronized(OcrService.anchorPoolLock) { OcrService.orderByKey.clear() }
        OrderAggregator.setGlobalAnchorPool(mutableListOf())
        Log.d("OcrService", "【批次隔离】新批次启动，历史锚点池已清空")

        if (listPages.isNotEmpty()) {
            val uncachedListPages = mutableListOf<Pair<Int, Uri>>()
            for ((pageIndex, uri) in listIndexed) {
                // A page with no cached OCR text is parsed from an empty string instead of being
                // skipped.
                val cachedText = ocrTextCache[uri] ?: ""
                // Local orders carry isLocalFallback and trust 1. The partial-failure branch below
                // removes exactly these flagged entries.
                val parsed = ocrService.parseLocalOrders(cachedText, userSelectedDate).map {
                    it.copy(
                        isLocalFallback = true,
                        batchId = batchId,
                        sourceTrust = 1
                    )
                }
                when {
                    // This skip comes before the VL cache lookup, so a page is neither served from
                    // cache nor queued for a VL call. One failure is counted for each skipped page.
                    apiKey.isBlank() -> {
                        MonitoringHub.recordVlFailure("VL鉴权失败", null)
                        Log.e("OcrService", "【VL异常】API Key未配置，跳过LIST页: uri=$uri")
                        ocrService.recordVlFailure(1, "VL鉴权失败")
                        continue
                    }
                    // This checks an auth ban that may already be tripped when the batch starts. A
                    // ban tripped inside the VL loop below is caught there by runVlCall, which then
                    // returns an auth failure without calling VL.
                    VlOcrCacheManager.isAuthBanned() -> {
                        MonitoringHub.recordVlFailure("VL鉴权失败", null)
                        Log.e("OcrService", "【VL异常】鉴权熔断生效，跳过LIST页: uri=$uri")
                        ocrService.recordVlFailure(1, "VL鉴权失败")
                        continue
                    }
                }
                // With a null key the page skips the cache lookup and is queued for VL, and its
                // later VL result is not stored either.
                val cacheKey = ocrService.vlResultCache.cacheKey(contentResolver, uri)
                val cachedVlText =
                    if (cacheKey != null) ocrService.vlResultCache.getCached(cacheKey, "LIST") else null
                // A cache hit is parsed and merged the same way as a fresh VL result. A null merge
                // records a VL failure but adds no FailedOrder, unlike failures in the VL loop
                // below.
                if (cachedVlText != null) {
                    Log.d("OcrService", "[P0-2] 缓存命中: uri=$uri")
                    val cachedOrders = OrderParser.parseOrders(cachedVlText)
                    Log.d(
                        "OcrService",
                        "[P0-2] VL缓存解析订单数=${cachedOrders.size}(isValidAnchor过滤由锚点池写入阶段统一执行)"
                    )
                    val merged = mergeVlOrders(cachedOrders, parsed, pageIndex)
                    if (merged != null) {
                        parsedList.addAll(merged)
                    } else {
                        MonitoringHub.recordVlFailure("VL解析失败", null)
                        Log.e("OcrService", "【VL异常】VL缓存地址全空，跳过: uri=$uri")
                        ocrService.recordVlFailure(1, "VL识别异常")
                    }
                } else {
                    uncachedListPages.add(pageIndex to uri)
                }
            }

            // The blank-key check repeats the per-page skip above. It guards the loop when every
            // page missed the cache.
            if (uncachedListPages.isNotEmpty() && apiKey.isNotBlank()) {
                // startNs is taken once, so each logged elapsedMs is the total time since the loop
                // began, not the time of one call.
                val startNs = System.nanoTime()
                Log.d(
                    "OcrService",
                    "[P0-2] 逐张VL调用: ${uncachedListPages.size}张LIST页, 单图模式(MAX_VL_BATCH_SIZE=1)"
                )
                // The progress total is the number of queued pages, not all LIST pages. Progress
                // advances only after runVlCall returns, so for 3 pages where the second throws,
                // the callbacks report 0, 1 and 3.
                ocrService.onStageProgress?.invoke("VL", 0, uncachedListPages.size)
                Log.d(
                    "OcrService",
                    "【stage回调】stage=VL, current=0, total=${uncachedListPages.size}（更新为实际VL处理数）"
                )
                val vlTotal = uncachedListPages.size
                for (index in 0 until vlTotal) {
                    val (pageIndex, uri) = uncachedListPages[index]
                    // Any decode exception becomes null. A page whose bitmap cannot be loaded is
                    // skipped with no failure recorded and no FailedOrder, yet it still counts
                    // toward vlFailCount later because it yields no VL order.
                    val bitmap: Bitmap? = uriBitmapCache[uri] ?: try {
                        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                    } catch (e: Exception) {
                        null
                    }
                    if (bitmap == null) {
                        Log.e(
                            "OcrService",
                            "[P0-2] 第${index + 1}张LIST页bitmap加载失败，跳过: uri=$uri"
                        )
                        continue
                    }
                    // The local orders are parsed again here because the first loop's list was
                    // scoped to that loop.
                    val cachedText = ocrTextCache[uri] ?: ""
                    val parsed = ocrService.parseLocalOrders(cachedText, userSelectedDate).map {
                        it.copy(
                            isLocalFallback = true,
                            batchId = batchId,
                            sourceTrust = 1
                        )
                    }
                    val cacheKey = ocrService.vlResultCache.cacheKey(contentResolver, uri)
                    try {
                        val results: List<VlResult> =
                            ocrService.runVlCall { ocrService.recognizeListBitmap(bitmap) }
                        val elapsedMs = (System.nanoTime() - startNs) / 1_000_000
                        Log.d(
                            "OcrService",
                            "[P0-2] 第${index + 1}/${uncachedListPages.size}张VL完成: 结果数=${results.size}, " +
                                "累计耗时=${elapsedMs}ms"
                        )
                        ocrService.onStageProgress?.invoke("VL", index + 1, uncachedListPages.size)
                        Log.d(
                            "OcrService",
                            "【stage回调】stage=VL, current=${index + 1}, total=${uncachedListPages.size}"
                        )
                        // An empty result list is skipped without recording a failure or a
                        // FailedOrder.
                        if (results.isEmpty()) {
                            Log.e("OcrService", "【VL异常】单图VL返回空结果，跳过: uri=$uri")
                            continue
                        }
                        // Only the first result is read, since exactly one bitmap was sent.
                        val result = results[0]
                        if (!result.isSuccess || result.content.isBlank()) {
                            val error = result.error ?: ""
                            // Auth errors are matched by substring and checked before timeout. An
                            // error text holding both "401" and "timeout" is therefore reported as
                            // an auth failure and also trips the ban below.
                            val isAuthError = error.contains("401") ||
                                error.contains("invalid_api_key") ||
                                error.contains("Authentication")
                            val reason = when {
                                isAuthError -> "VL鉴权失败"
                                error.contains("timeout", ignoreCase = true) -> "VL请求超时"
                                else -> "VL识别异常"
                            }
                            MonitoringHub.recordVlFailure(reason, null)
                            Log.e("OcrService", "【VL异常】单图VL失败($reason)，跳过: uri=$uri")
                            ocrService.recordVlFailure(1, reason)
                            allFailedOrders.add(
                                FailedOrder(
                                    pageIndex,
                                    null,
                                    "LIST_VL_FAILED_SINGLE",
                                    "单张VL失败: $error"
                                )
                            )
                            if (isAuthError) {
                                // 鉴权类错误触发熔断, 后续页不再调用 VL
                                VlOcrCacheManager.triggerAuthBan()
                            }
                            continue
                        }
                        // The raw content is cached before it is parsed, so content whose merge
                        // comes back null is still cached and takes the cache-hit path in the next
                        // batch.
                        MonitoringHub.recordVlCall()
                        if (cacheKey != null) {
                            ocrService.vlResultCache.put(cacheKey, result.content)
                        }
                        val vlOrders = OrderParser.parseOrders(result.content)
                        Log.d(
                            "OcrService",
                            "[P0-2] 单图VL解析订单数=${vlOrders.size}(isValidAnchor过滤由锚点池写入阶段统一执行)"
                        )
                        val merged = mergeVlOrders(vlOrders, parsed, pageIndex)
                        if (merged != null) {
                            parsedList.addAll(merged)
                        } else {
                            MonitoringHub.recordVlFailure("VL解析失败", null)
                            Log.e("OcrService", "【VL异常】单图VL地址全空，跳过: uri=$uri")
                            ocrService.recordVlFailure(1, "VL识别异常")
                        }
                    } catch (e: Exception) {
                        // Network exception types are checked before message text. A "401" found
                        // in an exception message is reported as an auth failure but, unlike the
                        // result path, does not trip the auth ban.
                        val elapsedMs = (System.nanoTime() - startNs) / 1_000_000
                        val reason = when {
                            e is UnknownHostException || e is SocketException -> "VL网络异常"
                            e.message?.contains("timeout", ignoreCase = true) == true -> "VL请求超时"
                            e.message?.contains("401", ignoreCase = true) == true -> "VL鉴权失败"
                            else -> "VL识别异常"
                        }
                        MonitoringHub.recordVlFailure(reason, e)
                        Log.e(
                            "OcrService",
                            "【VL异常】第${index + 1}张 $reason(${elapsedMs}ms): ${e.message}"
                        )
                        ocrService.recordVlFailure(1, reason)
                        allFailedOrders.add(
                            FailedOrder(
                                pageIndex,
                                null,
                                "LIST_VL_FAILED_SINGLE",
                                "单张VL异常: ${e.message}"
                            )
                        )
                    }
                }
            }
        }

        // VL 成功页数: 含非本地兜底且来自 VL 订单的页
        val vlSuccessCount = parsedList.filter { !it.isLocalFallback && it.isFromVl }
            .map { it.pageImageIndex }.distinct().size
        // Both totalVlCount and vlSuccessCount count LIST pages, so vlFailCount is the number of
        // pages that yielded no VL order.
        val totalVlCount = listPages.size
        // For example, 4 LIST pages with VL orders only from pages 0 and 2 give 2 successes and 2
        // failures, which selects the partial-failure branch. Pages skipped for a blank key or an
        // active ban count as failures too.
        val vlFailCount = totalVlCount - vlSuccessCount
        when {
            // Every LIST page gets a batch-level FailedOrder, so a page that already holds a
            // single-page failure appears twice. Local fallback orders are discarded as well, and
            // the pool is emptied again before the early return.
            totalVlCount > 0 && vlSuccessCount == 0 -> {
                Log.e(
                    "OcrService",
                    "【VL全失败】所有LIST页VL识别失败，终止识别流程，输出0单"
                )
                for ((pageIndex, _) in listIndexed) {
                    allFailedOrders.add(
                        FailedOrder(
                            pageIndex,
                            null,
                            "LIST_VL_FAILED_BATCH",
                            "LIST协程整体异常"
                        )
                    )
                }
                synchronized(OcrService.anchorPoolLock) { OcrService.orderByKey.clear() }
                OrderAggregator.setGlobalAnchorPool(mutableListOf())
                for (bmp in uriBitmapCache.values) {
                    try { bmp.recycle() } catch (_: Exception) {}
                }
                uriBitmapCache.clear()
                return RecognizeListResult(mutableListOf(), allFailedOrders.toList())
            }
            // Local fallback entries are dropped only on partial failure. When every page succeeds
            // they stay in the returned list and also become anchors.
            vlFailCount > 0 && vlSuccessCount > 0 -> {
                parsedList.removeAll { it.isLocalFallback }
                ocrService.onVlPartialFailure?.invoke(
                    vlFailCount,
                    totalVlCount
                )
                Log.w(
                    "OcrService",
                    "【VL部分失败】$vlFailCount/${totalVlCount}张LIST页VL失败，" +
                        "仅使用${vlSuccessCount}张成功页锚点"
                )
            }
        }
        // Bitmaps are released before the pool is written, because the anchor stage works only on
        // parsed text.
        for (bmp in uriBitmapCache.values) {
            try { bmp.recycle() } catch (_: Exception) {}
        }
        uriBitmapCache.clear()

        synchronized(OcrService.anchorPoolLock) {
            // A run of four digits in either address flags the anchor, but the anchor is still
            // pooled. For example, an endpoint of "Gate 1024" is flagged.
            val validPattern = Regex("(\\d{4})")
            val rawAnchors = parsedList.map { item ->
                val orderTime = item.orderTime
                val amount = item.passengerTotalAmount
                val start = item.startPoint ?: ""
                val end = item.endPoint ?: ""
                // An order with no status is pooled as PAID.
                val status = item.orderStatus ?: OrderStatus.PAID
                val startPoint = item.startPoint ?: ""
                val endPoint = item.endPoint ?: ""
                val isRisk = validPattern.containsMatchIn(startPoint) || validPattern.containsMatchIn(endPoint)
                if (isRisk) {
                    Log.w(
                        "OcrService",
                        "【LIST页风险标记】订单时间=${item.orderTime} 地址含4位数字 " +
                            "起点=$startPoint 终点=$endPoint"
                    )
                }
                anchorRecord(
                    orderTime = orderTime,
                    orderDate = item.orderDate,
                    startPoint = start,
                    endPoint = end,
                    driverIncome = item.driverTotalIncome,
                    passengerTotalAmount = amount,
                    orderStatus = status,
                    addressHasFourDigit = isRisk
                )
            }

            var dedupCount = 0
            var rejectedCount = 0
            var crossDateRejectedCount = 0
            for (anchor in rawAnchors) {
                // Anchors that fail validation are counted and never reach the cross-date check or
                // the pool.
                val validateResult = OrderAggregator.validateAnchor(anchor)
                if (!validateResult) {
                    rejectedCount++
                    continue
                }

                // The cross-date filter runs only when the user chose a date, and excluded anchors
                // are collected in OcrService.crossDateExcludedAnchors instead of being dropped.
                if (userSelectedDate != null && ocrService.isCrossDate(anchor.orderDate, userSelectedDate)) {
                    OcrService.crossDateExcludedAnchors.add(anchor)
                    crossDateRejectedCount++
                    Log.w(
                        "OcrService",
                        "【截图审计】跨日期订单排除(orderDate=${anchor.orderDate}, " +
                            "selectedDate=$userSelectedDate)，orderTime=${anchor.orderTime}"
                    )
                    continue
                }

                // Duplicates are found by a linear scan that rebuilds each pooled anchor's key. On
                // a match the anchor with the longer combined start and end length wins, and a tie
                // keeps the existing one. For example, an existing 5+6=11 is replaced by a new
                // 6+6=12. dedupCount counts every match, whether or not it replaces.
                val key = OcrService.buildOrderKey(anchor)
                val existIdx = OcrService.orderByKey.indexOfFirst { OcrService.buildOrderKey(it) == key }
                if (existIdx >= 0) {
                    val exist = OcrService.orderByKey[existIdx]
                    val existTotalLen = (exist.startPoint ?: "").length + (exist.endPoint ?: "").length
                    val newTotalLen = (anchor.startPoint ?: "").length + (anchor.endPoint ?: "").length
                    if (newTotalLen > existTotalLen) {
                        OcrService.orderByKey[existIdx] = anchor
                        Log.d("OcrService", "【锚点池去重】替换更完整版本: key=$key")
                    }
                    dedupCount++
                } else {
                    OcrService.orderByKey.add(anchor)
                }
            }

            // 把去重后的锚点池快照写回全局锚点池
            OrderAggregator.setGlobalAnchorPool(OcrService.orderByKey.toMutableList())

            if (dedupCount > 0) {
                Log.d("OcrService", "【锚点池去重】过滤${dedupCount}个重复入库")
            }
            if (rejectedCount > 0) {
                Log.w("OcrService", "【锚点池三要素拦截】${rejectedCount}个锚点校验失败被剔除")
            }
            if (crossDateRejectedCount > 0) {
                Log.w("OcrService",
                    "【跨日期排除】${crossDateRejectedCount}个锚点属于其他日期，不写入锚点池")
            }

            // The size logged is after dedup, so it can be smaller than the number of anchors
            // accepted.
            Log.d("OcrService", "【全局锚点池】当前累计锚点数量=${OcrService.orderByKey.size}")
        }

        // Validation, cross-date and dedup filter only the anchor pool. The returned list still
        // holds the orders whose anchors were rejected.
        return RecognizeListResult(parsedList, allFailedOrders.toList())
    }

    /**
     * 把 VL 订单转换并与本地解析结果合并; 起终点均无有效地址 (空或"未知") 时返回 null
     */
    private fun mergeVlOrders(
        vlOrders: List<AnchorRecord>,
        localParsed: List<ParsedOrderFields>,
        pageIndex: Int
    ): List<ParsedOrderFields>? {
        // VL orders get trust 0, which ranks above local fallback orders at 1 (a lower sourceTrust
        // wins in the aggregator). Each keeps the index of its source page.
        val vlParsed = vlOrders.map {
            // Setting pageImageIndex to the source page lets run count successful pages by
            // distinct index.
            ocrService.toParsedFields(it, userSelectedDate).copy(
                batchId = batchId,
                sourceTrust = 0,
                pageImageIndex = pageIndex
            )
        }
        val merged = ocrService.mergeWithLocal(vlParsed, localParsed)
        // Null tells the caller to record the page as a VL failure.
        if (merged.isEmpty()) return null
        // One order with both endpoints present and not "未知" is enough to keep the whole merged
        // list, including its orders with missing endpoints, which is then passed to
        // fillFromLocal.
        val validCount = merged.count {
            !it.startPoint.isNullOrBlank() && it.startPoint != "未知" &&
                !it.endPoint.isNullOrBlank() && it.endPoint != "未知"
        }
        return if (validCount > 0) ocrService.fillFromLocal(merged, localParsed) else null
    }
}

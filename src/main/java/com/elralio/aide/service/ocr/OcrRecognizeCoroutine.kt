/*
 * Runs one recognition pass over a batch of screenshots: each image is classified, LIST pages get
 * local OCR for amounts, card times and cancel markers, and repeated amounts go to a confirmation
 * callback before any VL work starts. VL prefetch and recognizeVl then run, followed by list
 * saving and non-list fallback in parallel. Half-cut cards are then filtered, cancel markers
 * checked, and list fields written into the shared anchor pool. The processing flag blocks
 * overlapping runs and is cleared on each exit of the run that set it. The result pairs a deferred
 * final aggregation with the surviving cancelled orders.
 */
package com.elralio.aide.service.ocr

import android.net.Uri
import com.elralio.aide.data.model.OrderStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * OcrService 识别主流程
 *
 * 包含：前置分类、LIST页本地OCR与同金额确认、VL识别与兜底识别并行、结果聚合
 */
internal suspend fun OcrService.recognizeAll(
    userSelectedDate: String?,
    sessionId: String,
    uris: List<Uri>,
    contentResolver: android.content.ContentResolver
): TwoPhaseResult = kotlinx.coroutines.coroutineScope {

    // 防并发：已有识别流程在进行时直接返回空结果
    if (!processing.compareAndSet(false, true)) {
        // This early return happens before the try block, so the flag stays set for the run that
        // already owns it.
        android.util.Log.w("OcrService", "【禁止并发】识别流程已在进行中，跳过本次请求")
        // The empty Deferred is a child of this coroutineScope, so the scope finishes it before
        // returning, and the cancelled-order list is empty.
        return@coroutineScope TwoPhaseResult(
            async(kotlinx.coroutines.Dispatchers.IO) { EmptyResultCoroutine()() },
            emptyList()
        )
    }

    // Everything after acquiring the flag sits in this try. Any Throwable, including cancellation,
    // clears processing before it is rethrown, while normal exits clear it themselves.
    try {
    // 调试追踪开关初始化，失败时只记录不中断
    try {
        // A null context throws here. The catch below treats that like any other init or fetch
        // failure and only logs it, so recognition continues.
        com.elralio.aide.service.trace.VlTraceManager.initialize(this@recognizeAll.context!!, apiService)
        com.elralio.aide.service.trace.VlTraceManager.refreshEnabled()
    } catch (e: Exception) {
        com.elralio.aide.service.trace.TraceLogger.logSwitchPull("enabled" to false, "result" to "失败", "err" to (e.message ?: "init/fetch异常"))
    }

    com.elralio.aide.service.trace.TraceLogger.log("【选日期】", "userSelectedDate" to userSelectedDate)

    // This start time is used only to log how long pre-classification took, converting nanoseconds
    // to milliseconds.
    val parseStartTime = System.nanoTime()
    val sessionCreatedAt = java.text.SimpleDateFormat("HH:mm:ss", java.util.Locale.getDefault()).format(java.util.Date())
    android.util.Log.d("OcrService", "【会话创建】时间=$sessionCreatedAt, sessionId=${sessionId.take(8)}")

    // Arguments are stage name, current progress and total.
    stageCallback?.invoke("CLASSIFY", 0, uris.size)
    android.util.Log.d("OcrService", "【stage回调】stage=CLASSIFY, current=0, total=0")

    resetClassifyState()

    // 新会话：清空锚点池，避免批次之间互相影响
    if (!sessionId.isNullOrBlank() && sessionId != lastSessionId) {
        // The pool is reset in both holders only when the session id changes, so repeated calls
        // within one session keep their accumulated anchors.
        synchronized(OcrService.globalAnchorPoolLock) { OcrService.globalAnchorPool.clear() }
        OrderAggregator.setGlobalAnchorPool(ArrayList())
        setCurrentSession(sessionId)
        android.util.Log.d("OcrService", "【批次隔离】新会话[${sessionId.take(8)}]，锚点池已清空")
    }

    // 前置分类：有缓存OCR文本且判定为FEE页的直接跳过，其余逐张轻量分类
    val imageMd5Map = mutableMapOf<Uri, String>()
    // Each branch of the loop appends one entry per uri, keeping positions aligned with uris.
    // Later lookups still guard with size checks and getOrNull.
    val classifiedTypes = mutableListOf<BatchTab>()
    var cacheHitCount = 0
    for (uri in uris) {
        try {
            // MD5s are recorded only when computed, and the map is later passed to the prefetch
            // launcher and recognizeVl.
            val md5 = BatchOcrPreprocessor.computeUriMd5(contentResolver, uri)
            if (md5 != null) imageMd5Map[uri] = md5
            val cachedText = md5?.let { BatchOcrPreprocessor.getCachedOcrText(it) }
            // Only cached text classified as FEE short-circuits. Cached text of any other type
            // still goes through image classification.
            if (!cachedText.isNullOrBlank()) {
                val tabType = RegexPageClassifier.classify(cachedText)
                if (tabType.type == OcrPageType.FEE) {
                    cacheHitCount++
                    classifiedTypes.add(BatchTab.FEE)
                    continue
                }
            }
            val inputStream = contentResolver.openInputStream(uri)
            // inSampleSize 2 decodes at half width and height, a quarter of the pixels, which is
            // enough for the light classifier.
            val bitmap = inputStream?.use { android.graphics.BitmapFactory.decodeStream(it, null, android.graphics.BitmapFactory.Options().apply { inSampleSize = 2 }) }
            if (bitmap != null) {
                try {
                    val tab = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { classifyTripPage(bitmap, paddleOcrEngine) }
                    com.elralio.aide.service.trace.TraceLogger.log("【分类】", "sha256" to (com.elralio.aide.service.trace.TraceLogger.currentSha256 ?: "ERROR"), "result" to tab.name)
                    classifiedTypes.add(tab)
                    bitmap.recycle()
                } catch (e: Exception) {
                    // A classifier failure, a failed decode or any exception marks the page
                    // PENDING rather than aborting the batch.
                    classifiedTypes.add(BatchTab.PENDING)
                }
            } else classifiedTypes.add(BatchTab.PENDING)
        } catch (e: Exception) { classifiedTypes.add(BatchTab.PENDING) }
    }
    if (cacheHitCount > 0) {
        android.util.Log.d("OcrService", "【前置分类缓存命中】$cacheHitCount/${uris.size}张FEE页直接跳过轻量OCR")
    }

    // LIST页（图片下标, Uri）
    val listUris = mutableListOf<Pair<Int, Uri>>()
    // The original image index is kept with each LIST uri so OCR maps, pageImageIndex and warnings
    // all refer to positions in uris.
    for (index in 0 until uris.size) {
        if (index < classifiedTypes.size && classifiedTypes[index] == BatchTab.LIST) {
            listUris.add(index to uris[index])
        }
    }

    val listCount = classifiedTypes.count { it == BatchTab.LIST }
    val feeCount = classifiedTypes.count { it == BatchTab.FEE }
    val otherCount = classifiedTypes.count { it == BatchTab.PENDING || it == BatchTab.DETAIL }

    // 分类完成立即通知统计
    classifyProgressCallback?.invoke(listCount, feeCount, otherCount)

    // 分类结果按 Uri 写回
    val tabNameMap = uris.indices.associate { index ->
        uris[index].toString() to (classifiedTypes.getOrNull(index)?.name ?: "PENDING")
    }
    updateClassification(tabNameMap)

    android.util.Log.d("OcrService", "【分类结果】LIST=$listCount, FEE=$feeCount, OTHER=$otherCount")
    val preClassifyDuration = (System.nanoTime() - parseStartTime) / 1_000_000L
    android.util.Log.d("OcrService", "[P0-1 两阶段] 前置分类完成: LIST=${listUris.size}, PENDING=${uris.size - listUris.size}, 从会话创建($sessionCreatedAt)起耗时=${preClassifyDuration}ms")

    // LIST页逐张本地OCR
    stageCallback?.invoke("OCR", 0, listUris.size)
    android.util.Log.d("OcrService", "【stage回调】stage=OCR, current=0, total=${listUris.size}")

    // The batch id joins the current epoch milliseconds with the first 8 characters of a random
    // UUID.
    val batchId = "${System.currentTimeMillis()}_${java.util.UUID.randomUUID().toString().take(8)}"

    // These maps are keyed by image index and filled only for LIST pages whose OCR succeeded.
    val ocrTextMap = mutableMapOf<Int, String>()
    val amountsByIndex = mutableMapOf<Int, List<Double?>>()
    val cardTimesByIndex = mutableMapOf<Int, List<String?>>()
    val cancelledMarkerIndices = mutableSetOf<Int>()  // 本地OCR判定含取消单标记的页索引

    var processedCount = 0
    for ((imgIdx, uri) in listUris) {
        try {
            val inputStream = contentResolver.openInputStream(uri)
            // Unlike classification, this decode is full resolution so amounts and times can be
            // read from boxes.
            val bitmap = inputStream?.use { android.graphics.BitmapFactory.decodeStream(it) }
            if (bitmap != null) {
                val ocrResult = paddleOcrEngine.recognize(bitmap)
                if (ocrResult.isSuccess) {
                    ocrTextMap[imgIdx] = ocrResult.text
                    val extracted = extractListAmounts(imgIdx, ocrResult.boxes)
                    amountsByIndex[imgIdx] = extracted.amounts
                    cardTimesByIndex[imgIdx] = extracted.cardTimes
                    android.util.Log.d("OcrService", "【LIST本地OCR核查】imageIndex=$imgIdx, ocrText=[${ocrResult.text.replace("\n", "\\n")}], extractedAmounts=${extracted.amounts}, listAmounts.size=${amountsByIndex.size}")
                    // Indices collected here are checked later against VL results to produce
                    // cancel-marker warnings.
                    if (checkListLocalOcr(imgIdx, ocrResult.text)) {
                        cancelledMarkerIndices.add(imgIdx)
                    }
                }
                bitmap.recycle()
            }
        } catch (e: Exception) {
            // 单页失败不影响后续页，进度照常推进
        }
        // Progress advances after every page, failed or not, so current always ends at
        // listUris.size.
        stageCallback?.invoke("OCR", processedCount + 1, listUris.size)
        processedCount++
        android.util.Log.d("OcrService", "【stage回调】stage=OCR, current=$processedCount, total=${listUris.size}")
    }

    // 同金额检测：按(金额,时间)去重后再统计，去掉重叠LIST页的重复项
    val sameAmountGroups = mutableMapOf<Double, Int>()
    // Amounts are keyed with the card time at the same position, or UNKNOWN when no time exists.
    // For example, page 0 [35.5, 12.0] at [08:10, 09:00] and page 1 [35.5] at [08:10] yield [35.5,
    // 12.0] with one duplicate. Two timeless 35.5 amounts also collapse to one.
    val deduplicatedAmounts = run {
        val seenKeys = mutableSetOf<String>()
        val result = mutableListOf<Double>()
        var dupCount = 0
        for ((idx, amounts) in amountsByIndex) {
            val cardTimes = cardTimesByIndex[idx] ?: emptyList()
            for ((j, amount) in amounts.withIndex()) {
                if (amount != null) {
                    val time = cardTimes.getOrNull(j) ?: "UNKNOWN"
                    val dedupKey = "${amount}_$time"
                    if (seenKeys.add(dedupKey)) {
                        result.add(amount)
                    } else {
                        dupCount++
                    }
                }
            }
        }
        if (dupCount > 0) {
            android.util.Log.d("OcrService", "【同金额去重】按(金额,时间)去重，移除 $dupCount 个重复项（重叠LIST页截图场景）")
        }
        result
    }
    // Only amounts left at least twice after dedup form a group: [20.0, 20.0, 15.0] gives
    // {20.0=2}.
    for ((amount, count) in deduplicatedAmounts.groupingBy { it }.eachCount()) {
        if (count >= 2) sameAmountGroups[amount] = count
    }
    // This undeduplicated list feeds only the count in the log below.
    val allAmountsForDetection = mutableListOf<Double?>()
    for (amounts in amountsByIndex.values) {
        allAmountsForDetection.addAll(amounts)
    }

    android.util.Log.d("OcrService", "【同金额检测】去重前 totalAmounts=${allAmountsForDetection.filterNotNull().size}, 去重后=${deduplicatedAmounts.size}, sameAmountGroups=$sameAmountGroups")

    // 同金额确认弹窗
    if (sameAmountGroups.isNotEmpty() && amountConfirmCallback != null) {
        // 没有识别出任何金额的页数
        val nullPageCount = amountsByIndex.values.count { amounts -> amounts.all { it == null } }
        android.util.Log.d("OcrService", "【根因诊断-同金额弹窗回调】入口: sameAmountGroups=$sameAmountGroups, cancelledMarkers=${cancelledMarkerIndices.size}, nullPageCount=$nullPageCount")
        // The callback gets the repeated-amount groups, the number of cancel-marker pages, and the
        // count of pages with no amount. Since all() is true on an empty list, pages with nothing
        // extracted are counted.
        val userConfirmed = amountConfirmCallback!!(sameAmountGroups, cancelledMarkerIndices.size, nullPageCount)
        android.util.Log.d("OcrService", "【根因诊断-同金额弹窗回调】出口: userConfirmed=$userConfirmed")
        // Declining stops before any VL work is launched; trace state and the flag are cleared
        // first because this return bypasses the end of the method.
        if (!userConfirmed) {
            android.util.Log.d("OcrService", "【同金额检测】用户选重新上传，返回空结果")
            com.elralio.aide.service.trace.TraceLogger.currentSha256 = null
            processing.set(false)
            return@coroutineScope TwoPhaseResult(async(Dispatchers.IO) { EmptyResultCoroutine()() }, emptyList())
        }
    }

    // VL 识别（异步启动）
    val vlDeferred = async(kotlinx.coroutines.Dispatchers.IO) {
        // The prefetch Deferred is handed to saveBatchOcr, so prefetch overlaps with building
        // pageTypeMap and with recognizeVl.
        ListPrefetchLauncher(listUris, imageMd5Map, this@recognizeAll, contentResolver).launchAll(this)
    }
    stageCallback?.invoke("VL", 0, listUris.size)
    android.util.Log.d("OcrService", "【stage回调】stage=VL, current=0, total=${listUris.size}")

    // 页面类型：LIST页保持LIST，其余只区分 DETAIL / PENDING
    val pageTypeMap = LinkedHashMap<Uri, BatchTab>()
    // Insertion order puts LIST pages first, then the rest in uri order. FEE pages end up as
    // PENDING, since only DETAIL is kept.
    for ((_, uri) in listUris) {
        pageTypeMap[uri] = BatchTab.LIST
    }
    for ((index, uri) in uris.withIndex()) {
        if (listUris.any { it.second == uri }) continue
        pageTypeMap[uri] = if (classifiedTypes.getOrNull(index) == BatchTab.DETAIL) BatchTab.DETAIL else BatchTab.PENDING
    }

    // This result feeds list saving, non-list fallback and final aggregation.
    val recognizeResult = recognizeVl(contentResolver, sessionId, uris, pageTypeMap, imageMd5Map)

    // LIST页结果与非LIST页兜底识别并行
    val bitmap3Deferred = async(kotlinx.coroutines.Dispatchers.IO) {
        saveBatchOcr(
            listVlPrefetch = vlDeferred,
            ocrService = this@recognizeAll,
            batchInput = recognizeResult,
            batchId = batchId,
            userSelectedDate = userSelectedDate,
            contentResolver = contentResolver
        )
    }

    val fallbackDeferred = async(kotlinx.coroutines.Dispatchers.IO) {
        FilterNonListInputs(contentResolver, recognizeResult, this@recognizeAll, userSelectedDate, batchId).run()
    }

    // If either parallel task throws, await rethrows and the outer catch clears the flag.
    val rawListFieldsList = bitmap3Deferred.await()
    val rawFallbackFieldsList = fallbackDeferred.await()

    // 重叠LIST页截图：去掉被截断的半截卡片
    val ghostFields = OverlapGhostFilter.filter(rawListFieldsList.listFields, ocrTextMap)
    if (ghostFields.isNotEmpty()) {
        rawListFieldsList.listFields.removeAll { it in ghostFields }
        val removedDesc = ghostFields.map { "${it.orderTime}/${it.passengerTotalAmount}/page${it.pageImageIndex}" }
        android.util.Log.w("OcrService", "【列表重叠去重】去掉${ghostFields.size}个半截卡片: $removedDesc")
    }

    // Cancelled orders that toOrder cannot convert are dropped, and the rest are returned right
    // away beside the aggregation Deferred.
    val survivingCancelled = rawListFieldsList.listFields.filter { it.orderStatus == OrderStatus.CANCELLED }.mapNotNull { toOrder(it) }

    // 取消单校验：检查OCR标记是否被VL确认
    val markerWarnings = mutableListOf<String>()
    // Each marker page without a matching CANCELLED list field adds one warning string to the
    // RecognitionResult.
    for (idx in cancelledMarkerIndices) {
        val confirmedByList = rawListFieldsList.listFields.any { it.pageImageIndex == idx && it.orderStatus == OrderStatus.CANCELLED }
        if (!confirmedByList) {
            markerWarnings.add("CANCELLED_MARKER_NOT_CONFIRMED_BY_VL:imageIndex=$idx")
            android.util.Log.w("OcrService", "【取消单校验】imageIndex=$idx OCR标记含取消单但VL未确认")
        }
    }

    // 全失败场景检测（所有LIST页VL识别失败）
    val allVlFailed = rawListFieldsList.listFields.all { it.isLocalFallback || !it.isListPage }
    if (allVlFailed && listUris.isNotEmpty()) {
        android.util.Log.e("OcrService", "【VL全失败】所有LIST页VL识别失败，清空锚点池，继续执行（FEE碎片参与聚合）")
        synchronized(OcrService.globalAnchorPoolLock) { OcrService.globalAnchorPool.clear() }
        OrderAggregator.setGlobalAnchorPool(ArrayList())
    }

    // LIST 结果同步到锚点池，同一订单识别键+金额只保留一条
    synchronized(OcrService.globalAnchorPoolLock) {
        // Every remaining list field, local fallback or not, is turned into an anchor.
        for (f in rawListFieldsList.listFields) {
            val parsedAmount = f.passengerTotalAmount
            val parsedTime = f.orderTime ?: ""
            val parsedStatus = f.orderStatus ?: OrderStatus.PAID
            val anchor = anchorRecord(
                orderTime = parsedTime,
                orderDate = f.orderDate,
                startPoint = f.startPoint,
                endPoint = f.endPoint,
                driverIncome = f.driverTotalIncome,
                passengerTotalAmount = parsedAmount,
                orderStatus = parsedStatus
            )
            // The pool keeps one anchor per order key (time, places, income) and amount pair. A
            // missing status is stored as PAID, and a missing time is stored as "".
            if (OcrService.globalAnchorPool.none { it.id == anchor.id && it.passengerTotalAmount == anchor.passengerTotalAmount }) {
                OcrService.globalAnchorPool.add(anchor)
            }
        }
    }

    stageCallback?.invoke("AGGREGATE", 0, uris.size)
    android.util.Log.d("OcrService", "【stage回调】stage=AGGREGATE, current=0, total=0")

    // Failed orders from the fallback path come first, then those from the list path.
    val recognitionResult = RecognitionResult(
        rawFallbackFieldsList.failedOrders + rawListFieldsList.failedOrders,
        markerWarnings
    )
    // As a child of coroutineScope, this aggregation finishes before the function returns,
    // although processing is cleared before that point.
    val finalAggregateDeferred = async(kotlinx.coroutines.Dispatchers.IO) {
        finalizeAggregation(rawListFieldsList, rawFallbackFieldsList, batchId, recognizeResult, recognitionResult)
    }

    com.elralio.aide.service.trace.TraceLogger.currentSha256 = null
    processing.set(false)
    return@coroutineScope TwoPhaseResult(
        finalAggregateDeferred,
        survivingCancelled
    )
    } catch (e: Throwable) {
        processing.set(false)
        throw e
    }
}

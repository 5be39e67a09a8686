/*
 * Turns the OCR text of fee-bill pages into FeeRecord values by sending it to the backend parser
 * in batches and then cleaning each returned item locally. parseAllPages splits the pages into
 * chunks of BATCH_SIZE and passes them, with a shared Semaphore, to ChunkFanOutCoroutine inside
 * one coroutineScope. It then merges the per-chunk maps by page index. parseBatch is the
 * per-request step: it calls parseFeeTextBatch and matches each returned item back to its input
 * page. buildRecord range-checks and normalizes every field, fills gaps from the raw OCR text, and
 * then lets LedgerReconciler fill or correct the fee amounts. Pages absent from the merged map are
 * counted in the log as needing local fallback.
 */
package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.ScreenType
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.FeeTextPageInput
import com.elralio.aide.data.remote.request.FeeTextParseRequest
import com.elralio.aide.data.remote.response.FeeTextParsedItem
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlin.math.abs

/**
 * The object keeps no mutable state of its own; everything a call uses comes in through its
 * arguments.
 */
object FeeTextBatchParser2 {

    private const val TAG = "FeeTextBatchParser"
    /**
     * Permit count for the Semaphore that parseAllPages creates on each call and passes to
     * ChunkFanOutCoroutine. A fresh semaphore is built per call, so this limit does not span
     * separate parseAllPages calls.
     */
    private const val MAX_CONCURRENT_CHUNKS = 6
    /**
     * Pages per request chunk. chunked leaves a shorter last chunk, so 12 pages give chunks of 5,
     * 5 and 2.
     */
    const val BATCH_SIZE = 5

    /**
     * 批量解析账单页 OCR 文本：一次请求提交多页，按页索引返回解析结果；请求失败或无结果时返回空表。
     *
     * @param apiService Retrofit API 接口
     * @param pages 本次请求的页面输入
     * @param pageMap 页索引到页面输入的映射
     * @param batchId 所属批次 ID
     * @param detectPlatform 平台识别函数
     */
    suspend fun parseBatch(
        apiService: ApiService,
        pages: List<BatchPageInput>,
        pageMap: Map<Int, BatchPageInput>,
        batchId: String?,
        detectPlatform: (String) -> String
    ): Map<Int, FeeRecord> {
        // Only index, text, platform hint and image hash go to the backend. pageMap and batchId
        // stay local and are used to rebuild records from the reply.
        val request = FeeTextParseRequest(
            pages = pages.map { p ->
                FeeTextPageInput(
                    pageIndex = p.pageIndex,
                    ocrText = p.ocrText,
                    platformHint = p.platformHint,
                    imageSha256 = p.imageSha256
                )
            }
        )

        // Any failure other than cancellation, whether in the call or in buildRecord, ends in an
        // empty map. One page that fails while its record is built therefore drops the results for
        // every page in this request.
        return try {
            val response = apiService.parseFeeTextBatch(request)
            when {
                // Success needs code 0 and at least one returned page. Null data, a null pages
                // list or an empty one take the fallback branch, just like a nonzero code.
                response.code == 0 && response.data?.pages?.isNotEmpty() == true -> {
                    val result = mutableMapOf<Int, FeeRecord>()
                    // Example: request pages are 3, 4 and 5, and the second item reports pageIndex
                    // 9, which pageMap lacks, so it maps to pages[1], page 4. An item with no
                    // usable index and a position past the end of the request is skipped. If two
                    // items resolve to the same page, the later one overwrites the earlier one in
                    // result.
                    response.data!!.pages!!.forEachIndexed { idx, item ->
                        // 后端返回的页索引不在映射表中时，按返回顺序对应请求页
                        val actualPageIndex = item.pageIndex?.takeIf { pageMap.containsKey(it) }
                            ?: pages.getOrNull(idx)?.pageIndex
                        if (actualPageIndex != null) {
                            // The lookup uses pageMap rather than this request's pages. A returned
                            // index that pageMap holds but this request did not send still builds
                            // a record under that page.
                            val p = pageMap[actualPageIndex]
                            if (p != null) {
                                val record = buildRecord(item, p, batchId, detectPlatform)
                                result[actualPageIndex] = record
                            }
                        }
                    }
                    result
                }
                else -> {
                    // The warning lists only page indexes and the backend's code and message, not
                    // the OCR text.
                    Log.w(
                        TAG,
                        "【架构A批次降级】code=${response.code}, msg=${response.message}, pages=${pages.map { it.pageIndex }}"
                    )
                    // The empty map tells the caller that the server parsed none of these pages;
                    // nothing is retried here.
                    emptyMap()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown before the general catch because CancellationException is itself an
            // Exception. Otherwise it would be swallowed, and cancellation of the surrounding
            // coroutine would turn into an empty result.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "【架构A批次网络异常-自动降级本地】pages=${pages.map { it.pageIndex }}, err=${e.message}")
            emptyMap()
        }
    }

    /**
     * 全部费用页分批（每批 [BATCH_SIZE] 页）并发解析，同时最多 [MAX_CONCURRENT_CHUNKS] 批；
     * 结果按页索引合并，后端未解析出的页不在结果中。
     */
    suspend fun parseAllPages(
        apiService: ApiService,
        userSelectedDate: String?,
        pages: List<BatchPageInput>,
        platformDetector: (String) -> String?
    ): Map<Int, FeeRecord> {
        // Returning early skips creating the semaphore and scope, and skips the summary log, for
        // empty input.
        if (pages.isEmpty()) return emptyMap()
        // associateBy keeps the last page for a duplicated pageIndex, so duplicates collapse to
        // one entry here while still being sent in their chunks.
        val taskByIndex = pages.associateBy { it.pageIndex }
        val chunks = pages.chunked(BATCH_SIZE)
        val sem = Semaphore(MAX_CONCURRENT_CHUNKS)
        // coroutineScope suspends until every child coroutine started on this scope finishes. A
        // failure in one child cancels the others and is rethrown here.
        val results = coroutineScope {
            ChunkFanOutCoroutine(this, apiService, userSelectedDate, chunks, taskByIndex, platformDetector, sem)
        }
        // LinkedHashMap keeps the order in which chunk results are added. putAll lets a later
        // chunk's record replace an earlier one for the same page index.
        val merged = LinkedHashMap<Int, FeeRecord>()
        for (chunkResult in results) merged.putAll(chunkResult)
        // The fallback count is total input pages minus merged entries: 12 pages with 10 parsed
        // gives 2. Duplicate page indexes in the input raise this count above the number of
        // distinct unparsed pages.
        Log.i(TAG, "【架构A批量收费提取】总页数=${pages.size}, 批次数=${chunks.size}, 服务端成功=${merged.size}, 需本地降级=${pages.size - merged.size}")
        return merged
    }

    /**
     * Example: " 基础(起步) " becomes "基础（起步）". Blank input, or the literal text "null" in any letter
     * case, becomes null.
     */
    private fun normalizeParens(raw: String?): String? {
        val v = raw?.trim().orEmpty()
        if (v.isEmpty() || v.equals("null", ignoreCase = true)) return null
        return v.replace("(", "（").replace(")", "）")
    }

    /**
     * Works only from one parsed item plus its page. Each numeric field is kept only inside a
     * fixed plausible range, and some missing values are taken from the OCR text where a pattern
     * exists. The record is then passed through LedgerReconciler before it is returned.
     */
    fun buildRecord(
        item: FeeTextParsedItem,
        p: BatchPageInput,
        batchId: String?,
        platformDetector: (String) -> String
    ): FeeRecord {
        val ocrText = p.ocrText

        // 佣金比例：不抽成统一为"本单不抽成"；小于1的比例换算为百分数，超出0~100视为无效
        val commissionRateRaw = item.commissionRate?.trim()
        // Example: "12.50%" becomes 12.5 and is shown as "12.5". A fraction strictly between 0 and
        // 1 without "%" is read as a ratio, so "0.125" also becomes "12.5". Exactly 1 stays "1". Outside 0–100
        // the rate is null. 0 without a no-commission phrase in the text becomes "0".
        val commissionRateValue = when {
            commissionRateRaw.isNullOrEmpty() -> {
                when {
                    // With no rate from the backend, the OCR text alone can set the no-commission
                    // label; otherwise the rate stays null.
                    ocrText.contains("本单不抽成") || ocrText.contains("0抽") -> "本单不抽成"
                    else -> null
                }
            }
            // Any rate text containing 不抽成 matches here, but "0抽" must match exactly.
            commissionRateRaw.contains("不抽成") || commissionRateRaw == "0抽" -> {
                "本单不抽成"
            }
            else -> {
                val v = commissionRateRaw
                    .replace("%", "").trim()
                    .toDoubleOrNull()
                if (v != null) {
                    // 比例为0且OCR文本有"本单不抽成"或"0抽"时，显示"本单不抽成"
                    if (v == 0.0 && (ocrText.contains("本单不抽成") || ocrText.contains("0抽"))) {
                        "本单不抽成"
                    } else if (v < 0 || v > 100) {
                        null
                    } else {
                        // 去除多余的0：如"10"而非"10.00"
                        val rounded = java.math.BigDecimal.valueOf(if (v > 0 && v < 1 && !commissionRateRaw.contains("%")) v * 100 else v)
                            .setScale(2, java.math.RoundingMode.HALF_UP)
                            .stripTrailingZeros()
                        // Example: "100" becomes 100.00, and stripTrailingZeros turns that into
                        // 1E+2. toPlainString then prints "100" rather than the scientific form.
                        rounded.toPlainString()
                    }
                } else null
            }
        }

        // Amounts are kept only above 0 and up to 10000. Zero, negatives and larger values become
        // null, so 12000.0 is dropped.
        val p1 = item.passengerFareAmount?.takeIf { it > 0 && it <= 10000 }
        val p2 = item.driverLaborIncome?.takeIf { it > 0 && it <= 10000 }
        val p3 = item.driverTotalIncome?.takeIf { it > 0 && it <= 10000 }

        // 司机总收入不低于乘客支付金额时视为未抽成，改用劳务收入（本单不抽成时不替换）
        val p3ForBudget = if (p3 != null && p1 != null && p3 >= p1 - 0.01 && p2 != null &&
            commissionRateValue != "本单不抽成"
        ) p2 else p3

        // Example: fare 50, total income 50, labor income 42 and a numeric rate. Since 50 >=
        // 49.99, p3ForBudget is 42 and so is driverIncome. With a total income of 45, the total is
        // kept instead.
        val driverIncome: Double? = when {
            // 本单不抽成时优先取劳务收入
            commissionRateValue == "本单不抽成" && p2 != null -> p2
            // Reached when the page is not no-commission or has no labor income; it takes the
            // possibly swapped total income.
            p3ForBudget != null -> p3ForBudget
            // 没有司机总收入时取劳务收入
            p2 != null -> p2
            else -> null
        }

        // 从OCR文本提取时:分:秒
        val orderTime = run {
            // The first time-like match anywhere in the text wins. ASCII and full-width colons are
            // both accepted and output as ASCII, so "1：05：09" becomes "1:05:09" with the hour left
            // unpadded.
            val duration = Regex("([0-2]?\\d)[:：]([0-5]\\d)[:：]([0-5]\\d)").find(ocrText)
            duration?.let { md -> "${md.groupValues[1]}:${md.groupValues[2]}:${md.groupValues[3]}" }
        }

        // 无批次号时年份默认取2026；realOrderMonth无效时从OCR文本提取（YYYY年MM月 / MM月已满）
        val realOrderMonthRaw = item.realOrderMonth?.trim().orEmpty()
        // For a bare month, the year is the first four characters of batchId when one is given,
        // and "2026" when batchId is null. In the text fallback, a "YYYY年M月" date is preferred
        // over "M月已满".
        val realOrderMonth = when {
            Regex("^\\d{4}-\\d{2}$").matches(realOrderMonthRaw) -> realOrderMonthRaw // 已是"YYYY-MM"格式，直接使用
            // Example: raw "3" with a batchId starting "2025" gives "2025-03".
            Regex("^\\d{1,2}$").matches(realOrderMonthRaw) -> "${if (batchId != null) batchId.take(4) else "2026"}-${realOrderMonthRaw.padStart(2, '0')}" // "10"→"2026-10"
            else -> {
                // Both searches use find, so the first occurrence in the text is the one used.
                val dateFmt = Regex("(\\d{4})年(\\d{1,2})月").find(ocrText) // "2026年10月"
                val monthDate = Regex("(\\d{1,2})月已满").find(ocrText) // "10月已满"
                when {
                    dateFmt != null -> "${dateFmt.groupValues[1]}-${dateFmt.groupValues[2].padStart(2, '0')}" // "2026年10月"→"2026-10"
                    monthDate != null -> "${if (batchId != null) batchId.take(4) else "2026"}-${monthDate.groupValues[1].padStart(2, '0')}" // "10月已满"→"2026-10"
                    else -> null
                }
            }
        }

        // 后端未返回平台时由OCR文本识别
        val platform = (item.platform?.trim()?.takeIf { it.isNotEmpty() } ?: platformDetector(ocrText)).normalizePlatform()

        // Base income and reward share the fares' 0–10000 window, distance allows up to 2000, and
        // the starting fare allows up to 500.
        val baseDriverIncome = item.driverBasicIncome?.takeIf { it > 0 && it <= 10000 }
        val rewardVal = item.reward?.takeIf { it > 0 && it <= 10000 }
        val distanceVal = item.distance?.takeIf { it > 0 && it <= 2000 }
        // 订单时长按分钟计
        val durationInt = item.duration?.takeIf { it > 0 && it <= 1440 } // 1440分钟=24小时
        // Duration is stored as a string of whole minutes, so 35 becomes "35". It is parsed back
        // to a number only for the ledger input.
        val duration = durationInt?.toString()
        // A missing order type or tag becomes an empty string rather than null.
        val orderTypeVal = item.orderType?.trim().orEmpty()
        val startingFareVal = item.startingFare?.takeIf { it > 0 && it <= 500 }
        // 里程费可以是0
        val mileageFeeVal = item.mileageFee?.takeIf { it >= 0 && it <= 10000 }
        // 账单总是"已支付"状态
        val orderStatusVal = OrderStatus.PAID
        val orderTagVal = item.orderTag?.trim().orEmpty()
        // A value from the backend wins even when it is false; the text check is used only when
        // that value is null.
        val isMileageRecalculatedVal = item.isMileageRecalculated ?: ocrText.contains("重新计算")
        val screenTypeVal = ScreenType.SETTLEMENT
        // The page index serves as pageImageIndex and, as text, as sourceImageIndexes, so the
        // record points to exactly one image.
        val idIndex = p.pageIndex

        // The confidence is the same constant for every record built here; nothing in the item
        // changes it.
        val modelConfidence = 0.92 // 默认置信度
        // 后端未返回isEstimated时，根据OCR文本是否含"预估"或"最终金额计算中"判断
        val isEstimatedVal = item.isEstimated
            ?: (ocrText.contains("预估") || ocrText.contains("最终金额计算中"))
        // Start duration and start mileage only need to be positive; no upper bound is applied.
        val startDuration = item.startDuration?.takeIf { it > 0 }
        val startMileage = item.startMileage?.takeIf { it > 0.0 }
        // longDistanceFee为纯金额，上限10000
        val longDistanceFeeVal = item.longDistanceFee?.toDouble()
            ?.takeIf { it > 0 && it <= 10000 }
            ?.let { v ->
                java.math.BigDecimal.valueOf(v)
                    .setScale(2, java.math.RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString()
            }
        val rewardTypeVal = item.rewardType?.trim()?.takeIf { it.isNotEmpty() }

        // 从模型返回的构成字段
        val mileageComponent1 = normalizeParens(item.mileageComponent1)
        // Each component goes through normalizeParens on its own, so any one can be null while the
        // others are kept.
        val mileageComponent2 = normalizeParens(item.mileageComponent2)
        val mileageComponent3 = normalizeParens(item.mileageComponent3)
        val durationComponent1 = normalizeParens(item.durationComponent1)
        val durationComponent2 = normalizeParens(item.durationComponent2)
        val durationComponent3 = normalizeParens(item.durationComponent3)
        val longDistanceComponent1 = normalizeParens(item.longDistanceComponent1)
        val longDistanceComponent2 = normalizeParens(item.longDistanceComponent2)

        // 从模型返回的其他字段
        val longDistanceKm = item.longDistanceKm?.takeIf { it > 0 && it <= 2000 }
        val startingFareCondition = item.startingFareCondition?.trim()?.takeIf { it.isNotEmpty() }
        val otherUncutFeeVal = item.otherUncutFee?.takeIf { it > 0 && it <= 10000 }
        // 时间费允许为0
        val timeCostVal = item.timeCost?.takeIf { it >= 0 && it <= 10000 }
        val passengerTotalAmountVal = item.passengerTotalAmount?.takeIf { it > 0 && it <= 10000 }

        // Overtime waiting fee must be positive. The two signed adjustments below may be negative
        // but drop values near zero, so −0.00005 becomes null.
        val overtimeWaitingFeeVal = item.overtimeWaitingFee?.takeIf { it > 0 && it <= 10000 }
        // basicInformationServiceFee绝对值在0.0001~1000之间才保留
        val basicInformationServiceFeeVal = item.basicInformationServiceFee
            ?.takeIf { abs(it) <= 1000 && abs(it) > 0.0001 }
        // systemPriceAdjustment绝对值在0.0001~10000之间才保留
        val systemPriceAdjustmentVal = item.systemPriceAdjustment
            ?.takeIf { abs(it) <= 10000 && abs(it) > 0.0001 }
        val orderBusinessTypeVal = item.orderBusinessType?.trim()?.takeIf { it.isNotEmpty() }
        val reservationBookTimeVal = item.reservationBookTime?.trim()?.takeIf { it.isNotEmpty() }

        // parsedOrderFields builds the first record. Its fee fields are replaced below by
        // reconciled values, and all other fields stay as set here.
        var record = parsedOrderFields(
            driverTotalIncome = driverIncome,
            driverLaborIncome = p2,
            driverBasicIncome = baseDriverIncome,
            distance = distanceVal,
            duration = duration,
            orderTime = orderTime,
            batchId = batchId,
            passengerFareAmount = p1,
            commissionRate = commissionRateValue,
            platform = platform,
            orderStatus = orderStatusVal,
            orderTag = orderTagVal,
            isMileageRecalculated = isMileageRecalculatedVal,
            screenType = screenTypeVal,
            rawText = ocrText,
            orderType = orderTypeVal,
            startingFare = startingFareVal,
            mileageFee = mileageFeeVal,
            reward = rewardVal,
            confidence = modelConfidence,
            pageImageIndex = idIndex,
            realOrderMonth = realOrderMonth,
            sourceImageIndexes = idIndex.toString(),
            isEstimated = isEstimatedVal,
            startDuration = startDuration,
            startMileage = startMileage,
            longDistanceFee = longDistanceFeeVal,
            rewardType = rewardTypeVal,
            mileageComponent1 = mileageComponent1,
            mileageComponent2 = mileageComponent2,
            mileageComponent3 = mileageComponent3,
            durationComponent1 = durationComponent1,
            durationComponent2 = durationComponent2,
            durationComponent3 = durationComponent3,
            longDistanceComponent1 = longDistanceComponent1,
            longDistanceComponent2 = longDistanceComponent2,
            longDistanceKm = longDistanceKm,
            startingFareCondition = startingFareCondition,
            timeCost = timeCostVal,
            otherUncutFee = otherUncutFeeVal,
            passengerTotalAmount = passengerTotalAmountVal,
            overtimeWaitingFee = overtimeWaitingFeeVal,
            basicInformationServiceFee = basicInformationServiceFeeVal,
            systemPriceAdjustment = systemPriceAdjustmentVal,
            orderBusinessType = orderBusinessTypeVal,
            reservationBookTime = reservationBookTimeVal
        )

        // 费用字段交给 LedgerReconciler 做账目核对，补全或修正数值
        val ledgerInput = LedgerInput(
            numericFields = mapOf<String, Double?>(
                "driverBasicIncome" to record.driverBasicIncome,
                "mileageFee" to record.mileageFee,
                "timeCost" to record.timeCost,
                "longDistanceFee" to record.longDistanceFee?.let { raw -> raw.toDoubleOrNull() },
                "startingFare" to record.startingFare,
                "reward" to record.reward,
                "driverLaborIncome" to record.driverLaborIncome,
                "driverTotalIncome" to record.driverTotalIncome,
                "passengerFareAmount" to record.passengerFareAmount,
                "passengerTotalAmount" to record.passengerTotalAmount,
                "otherUncutFee" to record.otherUncutFee,
                "overtimeWaitingFee" to record.overtimeWaitingFee,
                "systemPriceAdjustment" to record.systemPriceAdjustment,
                "basicInformationServiceFee" to record.basicInformationServiceFee,
                "distance" to record.distance,
                "duration" to record.duration?.let { raw -> raw.toDoubleOrNull() },
                "longDistanceKm" to record.longDistanceKm
            ),
            stringFields = mapOf(
                "commissionRate" to record.commissionRate,
                "mileageComponent1" to record.mileageComponent1,
                "mileageComponent2" to record.mileageComponent2,
                "mileageComponent3" to record.mileageComponent3,
                "durationComponent1" to record.durationComponent1,
                "durationComponent2" to record.durationComponent2,
                "durationComponent3" to record.durationComponent3,
                "longDistanceComponent1" to record.longDistanceComponent1,
                "longDistanceComponent2" to record.longDistanceComponent2
            ),
            parseSettings = ParseSettings(
                orderType = record.orderType ?: "FEE",
                mergeMode = MergeMode.A_SINGLE_PAGE,
                pageIndices = listOf(idIndex.takeIf { it >= 0 })
            )
        )
        // The ledger input carries longDistanceFee and duration parsed back from their strings. A
        // page index below 0 is sent as a single null entry in pageIndices. The order type falls
        // back to "FEE" only when record.orderType is null.
        val reconciledFields = LedgerReconciler.reconcile(ledgerInput)
        // For each fee field a filled value beats a corrected one, which beats the value before
        // reconciliation. Only the fourteen fee fields are read back; distance, duration,
        // longDistanceKm and the string fields are sent in but their results are not applied here.
        val finalBaseDriverIncome = reconciledFields.filled["driverBasicIncome"] ?: reconciledFields.corrected["driverBasicIncome"] ?: record.driverBasicIncome
        val finalMileageFee = reconciledFields.filled["mileageFee"] ?: reconciledFields.corrected["mileageFee"] ?: record.mileageFee
        val finalTimeCost = reconciledFields.filled["timeCost"] ?: reconciledFields.corrected["timeCost"] ?: record.timeCost
        // A reconciled long-distance fee comes back as a number and is formatted as at parse time,
        // so 35.0 becomes "35". Without a reconciled value, the original string is kept.
        val finalLongDistanceFee = (reconciledFields.filled["longDistanceFee"] ?: reconciledFields.corrected["longDistanceFee"])
            ?.let { java.math.BigDecimal.valueOf(it).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() }
            ?: record.longDistanceFee
        val finalStartingFare = reconciledFields.filled["startingFare"] ?: reconciledFields.corrected["startingFare"] ?: record.startingFare
        val finalReward = reconciledFields.filled["reward"] ?: reconciledFields.corrected["reward"] ?: record.reward
        val finalDriverLaborIncome = reconciledFields.filled["driverLaborIncome"] ?: reconciledFields.corrected["driverLaborIncome"] ?: record.driverLaborIncome
        val finalDriverTotalIncome = reconciledFields.filled["driverTotalIncome"] ?: reconciledFields.corrected["driverTotalIncome"] ?: record.driverTotalIncome
        val finalPassengerFareAmount = reconciledFields.filled["passengerFareAmount"] ?: reconciledFields.corrected["passengerFareAmount"] ?: record.passengerFareAmount
        val finalPassengerTotalAmount = reconciledFields.filled["passengerTotalAmount"] ?: reconciledFields.corrected["passengerTotalAmount"] ?: record.passengerTotalAmount
        val finalOtherUncutFee = reconciledFields.filled["otherUncutFee"] ?: reconciledFields.corrected["otherUncutFee"] ?: record.otherUncutFee
        val finalOvertimeWaitingFee = reconciledFields.filled["overtimeWaitingFee"] ?: reconciledFields.corrected["overtimeWaitingFee"] ?: record.overtimeWaitingFee
        val finalSystemPriceAdjustment = reconciledFields.filled["systemPriceAdjustment"] ?: reconciledFields.corrected["systemPriceAdjustment"] ?: record.systemPriceAdjustment
        val finalBasicInformationServiceFee = reconciledFields.filled["basicInformationServiceFee"] ?: reconciledFields.corrected["basicInformationServiceFee"] ?: record.basicInformationServiceFee

        // 应用核对结果
        record = record.copy(
            driverBasicIncome = finalBaseDriverIncome,
            driverLaborIncome = finalDriverLaborIncome,
            driverTotalIncome = finalDriverTotalIncome,
            passengerFareAmount = finalPassengerFareAmount,
            passengerTotalAmount = finalPassengerTotalAmount,
            otherUncutFee = finalOtherUncutFee,
            overtimeWaitingFee = finalOvertimeWaitingFee,
            systemPriceAdjustment = finalSystemPriceAdjustment,
            basicInformationServiceFee = finalBasicInformationServiceFee,
            mileageFee = finalMileageFee,
            timeCost = finalTimeCost,
            longDistanceFee = finalLongDistanceFee,
            startingFare = finalStartingFare,
            reward = finalReward
        )

        // 账目不一致且有待复核项时，标记needVLReview
        if (!reconciledFields.isConsistent && reconciledFields.vlRequests.isNotEmpty()) {
            // Only this flag changes here. A consistent ledger, or an inconsistent one without
            // review requests, leaves needVlFallback as parsedOrderFields set it.
            record = record.copy(
                needVlFallback = true
            )
        }

        return record
    }

    /**
     * The trimmed name is uppercased before matching, so "didi" and "Amap" are recognized, while
     * Chinese names are unaffected by uppercasing. An unknown name is returned trimmed but not
     * uppercased, so " xyz " becomes "xyz".
     */
    private fun String.normalizePlatform(): String {
        return when (this.trim().uppercase()) {
            "DIDI", "滴滴出行", "滴滴" -> "滴滴"
            "MEITUAN", "美团打车", "美团" -> "美团"
            "CAOCAO", "曹操出行", "曹操" -> "曹操"
            "SHOUQI", "首汽约车", "首汽" -> "首汽"
            "GAODE", "高德打车", "AMAP", "高德" -> "高德"
            "T3出行", "T3" -> "T3"
            "HUAXIAOZHU", "花小猪" -> "花小猪"
            else -> this.trim()
        }
    }
}

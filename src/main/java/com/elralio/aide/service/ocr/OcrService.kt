/*
 * Coordinates local PaddleOCR, backend VL recognition and fee-text parsing for screenshot batches
 * and check-in photos. The anchor lists in the companion object are shared by every OcrService
 * instance and guarded by one lock, while each instance holds the callbacks, session id, page
 * classification and VL failure counts. Local helpers (extractListAmounts, parseLocalOrders,
 * resolveRecord, mergeWithLocal, fillFromLocal) fill what VL leaves empty, and toOrder turns
 * parsed fields into an Order with "—" for each missing value. The batch methods pass results
 * along: recognizeVl's BatchInput feeds saveBatch, and finalizeAggregation takes both.
 */
package com.elralio.aide.service.ocr

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.Platform
import com.elralio.aide.data.model.ScreenType
import com.elralio.aide.data.remote.ApiService
import com.elralio.aide.data.remote.request.VlRecognizeRequest
import com.elralio.aide.di.OcrTokenProvider
import com.elralio.aide.ui.order.StopType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * OCR 识别中枢
 *
 * 本地 PP-OCR（分类、LIST 页金额核查、非 LIST 页文本）、后端 VL 识别（LIST 页锚点、费用兜底、
 * 里程与补能小票）、收费文本批量解析，以及批次识别流程 [recognizeAll] 的状态：进度回调、
 * 同金额确认、会话与全局锚点池。
 */
class OcrService(
    val paddleOcrEngine: PaddleOcrEngine,
    val enginePool: PaddleEnginePool,
    val llmOcrEngine: LlmOcrEngine,
    val batchPreprocessor: BatchOcrPreprocessor,
    val apiService: ApiService
) {

    /**
     * Fields in this object are static, so anchors collected by one instance are visible to every
     * other.
     */
    companion object {
        private const val TAG = "OcrService"

        /** VL 上传图片的最长边 */
        private const val VL_IMAGE_MAX_SIDE = 1600

        /** 跨批次累积的全局锚点池（LIST 页订单），新会话时清空 */
        @JvmField
        val globalAnchorPool: MutableList<AnchorRecord> = mutableListOf()

        /** 锚点池互斥锁，[globalAnchorPool]、[orderByKey] 与 [crossDateExcludedAnchors] 共用 */
        @JvmField
        val anchorPoolLock = Any()

        /**
         * Returns the same object as anchorPoolLock, so locking through either name excludes the
         * other.
         */
        @JvmStatic
        val globalAnchorPoolLock: Any
            get() = anchorPoolLock

        /** 本批次按订单识别键去重后的锚点 */
        @JvmField
        val orderByKey: MutableList<AnchorRecord> = mutableListOf()

        /** 不属于用户所选日期而被排除的锚点 */
        @JvmField
        val crossDateExcludedAnchors: MutableList<AnchorRecord> = mutableListOf()

        /** 订单识别键：下单时间_起点前6字_终点前6字_收入 */
        @JvmStatic
        fun buildOrderKey(anchor: AnchorRecord): String = OrderKeyKt.buildOrderKey(anchor)

        /** 没有锚点时的缺省锚点 */
        @JvmStatic
        fun defaultValue(): AnchorRecord? = null

        /** 空锚点列表 */
        @JvmStatic
        fun defaultList(): List<AnchorRecord> = emptyList()
    }

    /**
     * Runs on every construction, so each new OcrService passes its ApiService to the reporter
     * again.
     */
    init {
        // 失败截图上报走同一个 ApiService
        FailScreenshotReporter.setApiService(apiService)
    }

    /** 部分 LIST 页 VL 失败：失败页数 / LIST 页总数 */
    data class PartialFailureWarning(val failedCount: Int, val totalCount: Int)

    /** 应用 Context，由 [attachContext] 设置 */
    @Volatile
    var context: Context? = null
        /**
         * Only attachContext writes this field.
         */
        private set

    /** 后端 VL 与 LLM 分类所用的访问令牌 */
    var tokenProvider: OcrTokenProvider? = null

    /** LLM 页面分类所用的云端模型 */
    var cloudModel: CloudOcrModel = CloudOcrModel.QWEN_VL

    /** 识别流程进行中（防并发） */
    val processing = AtomicBoolean(false)

    /** 阶段进度：stage(CLASSIFY/OCR/VL/AGGREGATE), current, total */
    @Volatile
    var stageCallback: ((String, Int, Int) -> Unit)? = null

    /** 前置分类完成：LIST 页数、FEE 页数、其他页数 */
    @Volatile
    var classifyProgressCallback: ((Int, Int, Int) -> Unit)? = null

    /** 同金额确认：金额→出现次数、取消标记页数、无金额页数；返回 true 继续识别，false 重新上传 */
    @Volatile
    var amountConfirmCallback: (suspend (Map<Double, Int>, Int, Int) -> Boolean)? = null

    /** 部分 LIST 页 VL 失败：失败数、总数 */
    @Volatile
    var onVlPartialFailure: ((Int, Int) -> Unit)? = null

    /** VL 识别出错 */
    @Volatile
    var onVlError: ((VlErrorEvent) -> Unit)? = null

    /** 当前会话 ID；会话切换时清空全局锚点池 */
    @Volatile
    var currentSessionId: String = ""

    /** 按 Uri 记录的前置分类结果（BatchTab 名称） */
    private val classification = LinkedHashMap<String, String>()

    /** 各失败原因累计的 VL 失败页数 */
    private val vlFailures = LinkedHashMap<String, Int>()

    /** VL 结果缓存（按图片 MD5 与页面类型） */
    val vlResultCache = VlResultCache()

    /**
     * Alias that reads currentSessionId at the time of the call.
     */
    val lastSessionId: String
        get() = currentSessionId

    /**
     * This and progressCallback read stageCallback at each access, so replacing the callback is
     * seen through all three names.
     */
    val onStageProgress: ((String, Int, Int) -> Unit)?
        get() = stageCallback

    val progressCallback: ((String, Int, Int) -> Unit)?
        get() = stageCallback

    /** 前置分类用的本地引擎 */
    val preClassifyEngine: PaddleOcrEngine
        get() = paddleOcrEngine

    /** 本地 OCR 文本缓存 */
    val ocrCache: BatchOcrPreprocessor
        get() = batchPreprocessor

    /** LLM 页面分类（低置信度页兜底） */
    val llmClassifier: LlmOcrEngine
        get() = llmOcrEngine

    /**
     * Reads cloudModel at each access, so a later change of model is seen here.
     */
    val llmProvider: CloudOcrModel
        get() = cloudModel

    /** 正则分类置信度低于此值时交 LLM 兜底 */
    val confidenceThreshold: Double
        get() = RegexPageClassifier.LOW_CONFIDENCE_THRESHOLD

    fun attachContext(context: Context) {
        // The application context is kept so the service holds no Activity; the given context is
        // used only when it reports no application context.
        this.context = context.applicationContext ?: context
    }

    fun setCurrentSession(sessionId: String) {
        // Only stores the id; lastSessionId reads it back.
        currentSessionId = sessionId
    }

    /** 访问令牌；未登录时为空串，此时跳过 VL 识别 */
    fun getApiKey(): String = tokenProvider?.invoke().orEmpty()

    // ── 前置分类状态 ──────────────────────────────────

    fun resetClassifyState() {
        // Both methods lock on the map itself, so a clear and a concurrent update never
        // interleave.
        synchronized(classification) { classification.clear() }
    }

    fun updateClassification(tabs: Map<String, String>) {
        // Entries for a Uri already present are overwritten; others are kept.
        synchronized(classification) { classification.putAll(tabs) }
    }


    // ── 失败记录 ──────────────────────────────────────

    /** 记录 [count] 张页 VL 失败，并通知 [onVlError] */
    fun recordVlFailure(count: Int, reason: String) {
        // Counts add up per reason: two calls with "VL网络异常" and counts 3 and 2 leave 5 under that
        // key.
        synchronized(vlFailures) { vlFailures[reason] = (vlFailures[reason] ?: 0) + count }
        Log.w(TAG, "【VL失败记录】reason=$reason, count=$count")
        // The reason must match one of these strings exactly; any other text, including the ban
        // message from recognize, maps to API_ERROR.
        val type = when (reason) {
            "VL鉴权失败" -> OcrErrorType.AUTH_BANNED
            "VL网络异常" -> OcrErrorType.NETWORK_ERROR
            "VL请求超时" -> OcrErrorType.TIMEOUT
            else -> OcrErrorType.API_ERROR
        }
        // The last argument is false only for AUTH_BANNED.
        onVlError?.invoke(VlErrorEvent(type, reason, count, type != OcrErrorType.AUTH_BANNED))
    }

    /** 本地识别引擎致命异常，涉及 [count] 张页 */
    fun reportEngineError(count: Int, reason: String) {
        Log.e(TAG, "【本地引擎异常】reason=$reason, count=$count")
        // Engine errors always report as API_ERROR with false as the last argument and are not
        // counted in vlFailures.
        onVlError?.invoke(VlErrorEvent(OcrErrorType.API_ERROR, reason, count, false))
    }


    // ── 本地 OCR ──────────────────────────────────────

    /** 本地 PP-OCR 识别一张图 */
    suspend fun recognize(bitmap: Bitmap): OcrRecognitionResult = paddleOcrEngine.recognize(bitmap)

    /** 借用引擎池中的引擎识别一张图 */
    suspend fun recognizeText(bitmap: Bitmap): OcrRecognitionResult {
        // The engine is released in finally, so it returns to the pool even when recognize throws
        // or the coroutine is cancelled.
        val engine = enginePool.acquire()
        return try {
            engine.recognize(bitmap)
        } finally {
            enginePool.release(engine)
        }
    }

    /**
     * LIST 页本地 OCR 金额核查：按纵向顺序逐张卡片取时间(HH:mm:ss)，再取其下方第一个"xx.xx元"金额。
     */
    fun extractListAmounts(imageIndex: Int, boxes: List<TextBox>): ExtractedListAmountResult {
        // Both ASCII and full-width colons are accepted; the full-width ones are replaced with
        // ASCII before the time is stored.
        val timePattern = Regex("([0-2]?\\d[:：][0-5]\\d[:：][0-5]\\d)")
        val amountPattern = Regex("(\\d+(?:\\.\\d{1,2})?)\\s*元")
        // Sorting by top, then left, walks the boxes in reading order, so each amount follows the
        // time of its own card.
        val sorted = boxes.sortedWith(compareBy<TextBox> { it.top }.thenBy { it.left })
        val amounts = ArrayList<Double?>()
        val cardTimes = ArrayList<String?>()
        val cardYCoords = LinkedHashMap<Int, Int>()
        var cardIndex = -1
        for (box in sorted) {
            val time = timePattern.find(box.text)
            if (time != null) {
                // Each box holding a time opens a new card with an empty amount slot, and its top
                // coordinate is kept under the card's index.
                cardIndex++
                amounts.add(null)
                cardTimes.add(time.groupValues[1].replace("：", ":"))
                cardYCoords[cardIndex] = box.top
            }
            val amount = amountPattern.find(box.text)
            // Only the first amount after a card's time is taken; amounts before the first time
            // are ignored. Example: "08:12:30" at top 100, "23.50元" at 140 and "12.00元" at 160
            // give card 0 the amount 23.5.
            if (amount != null && cardIndex >= 0 && amounts[cardIndex] == null) {
                amounts[cardIndex] = amount.groupValues[1].toDoubleOrNull()
            }
        }
        Log.d(TAG, "【LIST金额提取】imageIndex=$imageIndex, cards=${cardTimes.size}, amounts=$amounts")
        return ExtractedListAmountResult(amounts, cardTimes, cardYCoords)
    }

    /** LIST 页本地 OCR 文本是否含取消单标记 */
    fun checkListLocalOcr(imageIndex: Int, text: String): Boolean {
        // Plain substring checks over the whole page text; any one of the three markers is enough.
        val hasCancelled = text.contains("乘客取消") || text.contains("已取消") || text.contains("订单取消")
        if (hasCancelled) Log.d(TAG, "【取消单标记】imageIndex=$imageIndex")
        return hasCancelled
    }

    /** 图片内容的 SHA-256（十六进制）；读取失败为 null */
    fun imageSha256(contentResolver: ContentResolver, uri: Uri): String? = try {
        // Same chunked read as the MD5 helper, but SHA-256, giving 64 hex characters.
        contentResolver.openInputStream(uri)?.use { input ->
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        }
    } catch (e: Exception) {
        Log.w(TAG, "imageSha256失败: ${e.message}")
        null
    }

    /** 由页面文本识别平台；识别不出时为 [hint] */
    fun resolvePlatform(text: String, hint: String?): String? = when {
        // The first match wins, so text naming both 滴滴 and 美团 resolves to 滴滴; "T3" matches
        // case-sensitively anywhere in the text.
        text.contains("滴滴") -> "滴滴"
        text.contains("花小猪") -> "花小猪"
        text.contains("美团") -> "美团"
        text.contains("高德") -> "高德"
        text.contains("曹操") -> "曹操"
        text.contains("T3") -> "T3"
        text.contains("首汽") -> "首汽"
        else -> hint
    }

    // ── 后端 VL ───────────────────────────────────────

    /**
     * 后端 VL 识别：[mode] 为提示模板（LIST / FEE_FALLBACK / MILEAGE / REFUEL ...），
     * 一张图走 imageBase64，多张走 imageBase64List。
     */
    suspend fun recognize(mode: String, ocrText: String?, bitmaps: List<Bitmap>): VlResult {
        // An empty image list fails at once, before any network call.
        if (bitmaps.isEmpty()) return VlResult(false, "", "无图片")
        // The ban check comes before encoding, so no work is spent while VlOcrCacheManager reports
        // a ban.
        if (VlOcrCacheManager.isAuthBanned()) return VlResult(false, "", "VL鉴权熔断中")
        return try {
            // Encoding is CPU-bound, so it runs on the Default dispatcher rather than the
            // caller's.
            val encoded = withContext(Dispatchers.Default) {
                bitmaps.map { llmOcrEngine.encodeBitmapToBase64(VL_IMAGE_MAX_SIDE, it) }
            }
            // Exactly one image fills imageBase64 only; two or more fill imageBase64List only,
            // since singleOrNull is null for them.
            val request = VlRecognizeRequest(
                imageBase64 = encoded.singleOrNull(),
                imageBase64List = if (encoded.size > 1) encoded else null,
                promptTemplate = mode,
                ocrText = ocrText
            )
            // The request itself goes through VlRecognizeCoroutine with this service.
            val response = VlRecognizeCoroutine(this, request)()
            // A single result is preferred; otherwise a result list is joined with newlines into
            // one string.
            val content = response.data?.result ?: response.data?.resultList?.joinToString("\n")
            // Both the success flag and non-blank content are needed; a successful response with
            // empty content counts as failure.
            if (response.isSuccess && !content.isNullOrBlank()) {
                VlResult(true, content, null)
            } else {
                // A 401 response sets the ban that the check above reads, so later calls fail
                // early while VlOcrCacheManager reports it.
                if (response.code == 401) VlOcrCacheManager.triggerAuthBan()
                VlResult(false, "", "${response.code} ${response.message}")
            }
        } catch (e: Exception) {
            Log.w(TAG, "【VL识别异常】mode=$mode, ${e.message}")
            // The error text is the exception message, or its class name when the message is null.
            VlResult(false, "", e.message ?: e.javaClass.simpleName)
        }
    }

    /** B 层费用兜底：多图 VL 复看 */
    suspend fun vlFallbackRecognize(mode: String, ocrText: String?, bitmaps: List<Bitmap>): VlResult =
        recognize(mode, ocrText, bitmaps)

    /** 单张 LIST 页 VL 识别 */
    suspend fun recognizeListBitmap(bitmap: Bitmap): List<VlResult> = ListBitmapOcrTask(this, bitmap).run()

    /** 执行一次 VL 调用；鉴权熔断生效时直接返回失败结果 */
    suspend fun runVlCall(call: suspend () -> List<VlResult>): List<VlResult> {
        // While banned, the call is never made and a single failure result carrying a "401" prefix
        // is returned instead.
        if (VlOcrCacheManager.isAuthBanned()) return listOf(VlResult(false, "", "401 VL鉴权熔断中"))
        return call()
    }

    /** 按类型识别一张图（REFUEL / MILEAGE ...），VL 失败时以本地 OCR 文本兜底 */
    suspend fun recognizeWithType(bitmap: Bitmap, type: String): VlResult {
        // VL is tried first; the local fallback yields raw OCR text, not VL's structured output.
        val vl = recognize(type, null, listOf(bitmap))
        if (vl.isSuccess) return vl
        val local = recognize(bitmap)
        // When local OCR fails too, the original VL failure is returned so its error message is
        // kept.
        return if (local.isSuccess && local.text.isNotBlank()) VlResult(true, local.text, null) else vl
    }

    /** 识别单个字段（如 MILEAGE）的文本 */
    suspend fun recognizeField(bitmap: Bitmap, field: String): String? =
        recognizeWithType(bitmap, field).takeIf { it.isSuccess }?.content

    /**
     * A null text from the lambda is parsed as an empty string.
     */
    suspend fun recognizeMileage(bitmap: Bitmap): MileageResult =
        OrderParser.parseMileage(MileageOcrSuspendLambda(this, bitmap)() ?: "")

    suspend fun recognizeRefuel(bitmap: Bitmap): RefuelResult {
        val result = RefuelRecognizeCoroutine(this, bitmap)()
        return OrderParser.parseFuel(if (result.isSuccess) result.content else "")
    }

    /** 打卡照片：补能模式识别小票金额，否则识别仪表盘里程 */
    suspend fun recognizeCheckinImage(context: Context, uri: Uri, mode: StopType): CheckinRecognition? {
        val bitmap = withContext(Dispatchers.IO) {
            // A Uri that cannot be decoded gives null; every later outcome gives a non-null
            // recognition.
            ImagePreprocessor.loadSampledBitmap(context.contentResolver, uri)
        } ?: return null
        return try {
            if (mode == StopType.REFUEL) {
                val r = recognizeRefuel(bitmap)
                // An amount of zero or less, or a failed parse, gives an all-null recognition
                // rather than null.
                if (r.isSuccess && r.amount > 0) CheckinRecognition(null, r.amount, r.energyType) else CheckinRecognition(null, null, null)
            } else {
                val r = recognizeMileage(bitmap)
                CheckinRecognition(if (r.isSuccess && r.mileage > 0) r.mileage else null, null, null)
            }
        } finally {
            // The bitmap is created here, so it is recycled even when recognition throws.
            bitmap.recycle()
        }
    }

    /**
     * B 层费用兜底结果写回订单：只补缺失（"—"/空白）的费用字段，并标记 vlFallbackApplied。
     */
    fun applyFallbackFee(order: Order, jsonStr: String) {
        // Only the first ExtractedOrder in the JSON is used; any other orders it holds are
        // ignored.
        val parsed = OrderParser.parseOrders(jsonStr).filterIsInstance<ExtractedOrder>().firstOrNull()
        if (parsed == null) {
            Log.w(TAG, "【B层VL兜底-解析失败】orderId=${order.orderId}")
            return
        }
        fun fill(current: String, value: Double?, set: (String) -> Unit) {
            // A field is written only when it is blank or "—" and the new value is positive, so
            // values already on the order are never overwritten.
            if ((current == "—" || current.isBlank()) && value != null && value > 0) set(OrderAggregator.formatAmount(value))
        }
        fill(order.driverTotalIncome, parsed.driverIncome) { order.driverTotalIncome = it }
        fill(order.passengerFareAmount, parsed.passengerFareAmount) { order.passengerFareAmount = it }
        fill(order.startingFare, parsed.startingFare) { order.startingFare = it }
        fill(order.mileageFee, parsed.mileageFee) { order.mileageFee = it }
        fill(order.reward, parsed.reward) { order.reward = it }
        fill(order.otherUncutFee, parsed.otherUncutFee) { order.otherUncutFee = it }
        fill(order.passengerTotalAmount, parsed.passengerTotalAmount) { order.passengerTotalAmount = it }
        val rate = parsed.commissionRate
        if ((order.commissionRate == "—" || order.commissionRate.isBlank()) && !rate.isNullOrBlank()) {
            order.commissionRate = rate
        }
        // The flags change even when no field was filled, so the order is not sent to fallback
        // again.
        order.vlFallbackApplied = true
        order.needVlFallback = false
        Log.d(TAG, "【B层VL兜底-已补全】orderId=${order.orderId}, total=${order.driverTotalIncome}, fare=${order.passengerFareAmount}, rate=${order.commissionRate}")
    }

    // ── 字段转换 ──────────────────────────────────────

    /**
     * LIST 页本地文本的降级解析：按时间(HH:mm:ss)切分卡片，每张卡取其后第一个金额与支付状态。
     */
    fun parseLocalOrders(text: String, userSelectedDate: String?): List<ParsedOrderFields> {
        if (text.isBlank()) return emptyList()
        // The hour may be one or two digits; both colon forms are accepted.
        val timePattern = Regex("([0-2]?\\d)[:：]([0-5]\\d)[:：]([0-5]\\d)")
        val amountPattern = Regex("(\\d+(?:\\.\\d{1,2})?)\\s*元")
        val times = timePattern.findAll(text).toList()
        return times.mapIndexed { i, m ->
            val end = if (i + 1 < times.size) times[i + 1].range.first else text.length
            // Example: "08:00:00 12.5元 已支付 09:10:00 取消" gives card 0 with 12.5 and PAID, and card
            // 1 with no amount and CANCELLED.
            val card = text.substring(m.range.last + 1, end)
            val amount = amountPattern.find(card)?.groupValues?.get(1)?.toDoubleOrNull()
            val status = when {
                // "取消" is checked first, so a card that mentions both cancellation and payment
                // counts as CANCELLED.
                card.contains("取消") -> OrderStatus.CANCELLED
                card.contains("待支付") || card.contains("暂未支付") -> OrderStatus.PENDING
                card.contains("已支付") -> OrderStatus.PAID
                else -> OrderStatus.UNKNOWN_STATUS
            }
            // A one-digit hour is zero-padded, so "8:05:00" becomes "08:05:00"; the platform comes
            // from the whole text, not the card.
            parsedOrderFields(
                driverTotalIncome = amount,
                orderTime = "${m.groupValues[1].padStart(2, '0')}:${m.groupValues[2]}:${m.groupValues[3]}",
                orderDate = userSelectedDate,
                isListPage = true,
                orderStatus = status,
                screenType = ScreenType.LIST,
                rawText = card.trim(),
                platform = resolvePlatform(text, null),
                isLocalFallback = true,
                confidence = 0.5
            )
        }
    }

    /** VL 锚点转为 LIST 页字段 */
    fun toParsedFields(anchor: AnchorRecord, userSelectedDate: String?): ParsedOrderFields = parsedOrderFields(
        driverTotalIncome = anchor.driverIncome,
        driverLaborIncome = anchor.driverLaborIncome,
        startPoint = anchor.startPoint,
        endPoint = anchor.endPoint,
        distance = anchor.distance,
        duration = anchor.duration,
        orderTime = anchor.orderTime,
        orderDate = anchor.orderDate ?: userSelectedDate,
        passengerFareAmount = anchor.passengerFareAmount,
        commissionRate = anchor.commissionRate,
        platform = anchor.platform,
        isListPage = true,
        orderStatus = anchor.orderStatus ?: OrderStatus.PAID,
        orderTag = anchor.orderTag ?: "",
        isMileageRecalculated = anchor.isMileageRecalculated,
        screenType = ScreenType.LIST,
        orderType = anchor.orderType,
        startingFare = anchor.startingFare,
        mileageFee = anchor.mileageFee,
        reward = anchor.reward,
        remark = anchor.remark,
        passengerTotalAmount = anchor.passengerTotalAmount,
        otherUncutFee = anchor.otherUncutFee,
        orderBusinessType = anchor.orderBusinessType,
        reservationBookTime = anchor.reservationBookTime
    )

    /** VL 订单与本地解析结果按时间合并：VL 缺失的金额与状态由同一时间的本地结果补齐 */
    fun mergeWithLocal(vlParsed: List<ParsedOrderFields>, localParsed: List<ParsedOrderFields>): List<ParsedOrderFields> =
        vlParsed.map { vl ->
            val local = localParsed.firstOrNull { it.orderTime != null && it.orderTime == vl.orderTime }
                ?: return@map vl
            // Local values fill only a null income or an UNKNOWN_STATUS status; when several local
            // cards share the time, the first is used.
            vl.copy(
                driverTotalIncome = vl.driverTotalIncome ?: local.driverTotalIncome,
                orderStatus = if (vl.orderStatus == OrderStatus.UNKNOWN_STATUS) local.orderStatus else vl.orderStatus
            )
        }

    /** 起终点缺失的订单由本地解析的同一时间卡片补地址 */
    fun fillFromLocal(merged: List<ParsedOrderFields>, localParsed: List<ParsedOrderFields>): List<ParsedOrderFields> =
        merged.map { m ->
            if (!m.startPoint.isNullOrBlank() && !m.endPoint.isNullOrBlank()) return@map m
            // Blank addresses count as missing, so a blank start or end is replaced by the local
            // value.
            val local = localParsed.firstOrNull { it.orderTime != null && it.orderTime == m.orderTime } ?: return@map m
            m.copy(
                startPoint = m.startPoint?.takeIf { it.isNotBlank() } ?: local.startPoint,
                endPoint = m.endPoint?.takeIf { it.isNotBlank() } ?: local.endPoint
            )
        }

    /** 订单日期是否与用户所选日期不同（两者均为 yyyy-MM-dd 时才判断） */
    fun isCrossDate(orderDate: String?, userSelectedDate: String?): Boolean {
        // Dates in any other form, or a missing date, are never reported as cross-date.
        if (orderDate.isNullOrBlank() || userSelectedDate.isNullOrBlank()) return false
        val date = Regex("\\d{4}-\\d{2}-\\d{2}")
        // Both strings must be exactly digits in yyyy-MM-dd layout before they are compared as
        // text.
        if (!date.matches(orderDate) || !date.matches(userSelectedDate)) return false
        return orderDate != userSelectedDate
    }

    /** 服务端未解析出的收费页：本地按文本单页解析 */
    fun resolveRecord(ocrText: String, userSelectedDate: String?, uri: String, pageIndex: Int): FeeRecord {
        // A label may be followed by up to 8 characters that are neither digits nor line breaks
        // before the amount, e.g. "司机总收入：58.20" gives 58.2. Labels are tried in order and the
        // first found wins, so the total income falls back to the labor-income labels.
        fun amountAfter(vararg labels: String): Double? = labels.firstNotNullOfOrNull { label ->
            Regex("$label[^\\d\\n]{0,8}(\\d+(?:\\.\\d{1,2})?)").find(ocrText)?.groupValues?.get(1)?.toDoubleOrNull()
        }
        // The rate is kept as text without the percent sign; "本单不抽成" anywhere in the text replaces
        // it.
        val rate = Regex("抽成比例[^\\d\\n]{0,6}(\\d+(?:\\.\\d+)?)\\s*%").find(ocrText)?.groupValues?.get(1)
        // The first time in the text is used, and unlike parseLocalOrders its hour is not
        // zero-padded.
        val time = Regex("([0-2]?\\d)[:：]([0-5]\\d)[:：]([0-5]\\d)").find(ocrText)?.let {
            "${it.groupValues[1]}:${it.groupValues[2]}:${it.groupValues[3]}"
        }
        return parsedOrderFields(
            driverTotalIncome = amountAfter("司机总收入", "司机劳动报酬", "劳动报酬"),
            driverLaborIncome = amountAfter("司机劳动报酬", "劳动报酬"),
            passengerFareAmount = amountAfter("乘客支付", "车费"),
            commissionRate = if (ocrText.contains("本单不抽成")) "本单不抽成" else rate,
            startingFare = amountAfter("起步价"),
            mileageFee = amountAfter("里程费"),
            timeCost = amountAfter("时长费"),
            reward = amountAfter("奖励"),
            orderTime = time,
            orderDate = userSelectedDate,
            platform = resolvePlatform(ocrText, null),
            orderStatus = OrderStatus.PAID,
            screenType = ScreenType.SETTLEMENT,
            rawText = ocrText,
            isLocalFallback = true,
            confidence = 0.5,
            pageImageIndex = pageIndex,
            sourceImageIndexes = pageIndex.toString()
        )
    }

    /** 解析字段转为订单；没有时间也没有任何金额的字段视为空碎片，返回 null */
    fun toOrder(fields: ParsedOrderFields): Order? {
        // Only these three amounts count; a fragment with only component fees and no time is
        // dropped.
        val hasAmount = listOf(fields.driverTotalIncome, fields.passengerFareAmount, fields.passengerTotalAmount).any { it != null }
        // Cancelled fragments are kept even with no time and no amount.
        if (fields.orderTime.isNullOrBlank() && !hasAmount && fields.orderStatus != OrderStatus.CANCELLED) return null
        // Missing amounts become "—"; present ones are formatted by OrderAggregator.formatAmount.
        fun amount(v: Double?): String = v?.let { OrderAggregator.formatAmount(it) } ?: "—"
        // Null or blank text also becomes "—".
        fun text(v: String?): String = v?.takeIf { it.isNotBlank() } ?: "—"
        val order = Order(
            orderDate = text(fields.orderDate),
            orderTime = toMillis(fields.orderDate, fields.orderTime),
            platform = platformOf(fields.platform),
            orderType = text(fields.orderType),
            startPoint = text(fields.startPoint),
            endPoint = text(fields.endPoint),
            distance = fields.distance ?: 0.0,
            duration = fields.duration?.toDoubleOrNull()?.toInt() ?: 0,
            orderStatus = fields.orderStatus,
            passengerFareAmount = amount(fields.passengerFareAmount),
            driverTotalIncome = amount(fields.driverTotalIncome),
            driverLaborIncome = amount(fields.driverLaborIncome),
            commissionRate = text(fields.commissionRate),
            isMileageRecalculated = fields.isMileageRecalculated,
            orderTag = text(fields.orderTag),
            startingFare = amount(fields.startingFare),
            mileageFee = amount(fields.mileageFee),
            reward = amount(fields.reward),
            remark = text(fields.remark),
            amount = amount(fields.driverTotalIncome),
            driverBasicIncome = amount(fields.driverBasicIncome),
            isListPage = fields.isListPage,
            sourceTrust = fields.sourceTrust,
            startPointTop = fields.startPointTop,
            endPointTop = fields.endPointTop,
            isLocalFallback = fields.isLocalFallback,
            batchId = fields.batchId ?: "",
            confidence = fields.confidence,
            screenType = fields.screenType,
            realOrderMonth = text(fields.realOrderMonth),
            isEstimated = fields.isEstimated,
            startDuration = fields.startDuration ?: 0,
            startMileage = fields.startMileage ?: 0.0,
            mileageComponent1 = text(fields.mileageComponent1),
            mileageComponent2 = text(fields.mileageComponent2),
            mileageComponent3 = text(fields.mileageComponent3),
            durationComponent1 = text(fields.durationComponent1),
            durationComponent2 = text(fields.durationComponent2),
            durationComponent3 = text(fields.durationComponent3),
            longDistanceFee = text(fields.longDistanceFee),
            longDistanceComponent1 = text(fields.longDistanceComponent1),
            longDistanceComponent2 = text(fields.longDistanceComponent2),
            longDistanceKm = fields.longDistanceKm ?: 0.0,
            startingFareCondition = text(fields.startingFareCondition),
            rewardType = text(fields.rewardType),
            otherUncutFee = amount(fields.otherUncutFee),
            durationFee = amount(fields.timeCost),
            passengerTotalAmount = amount(fields.passengerTotalAmount),
            overtimeWaitingFee = amount(fields.overtimeWaitingFee),
            basicInformationServiceFee = amount(fields.basicInformationServiceFee),
            systemPriceAdjustment = amount(fields.systemPriceAdjustment),
            orderBusinessType = text(fields.orderBusinessType),
            reservationBookTime = text(fields.reservationBookTime),
            sourceImageIndexes = fields.sourceImageIndexes.ifBlank {
                // A negative page index gives an empty string.
                if (fields.pageImageIndex >= 0) fields.pageImageIndex.toString() else ""
            }
        )
        // These four fields are set after construction rather than through the constructor.
        order.imageIndex = fields.pageImageIndex
        order.detailPageFailedUri = fields.detailPageFailedUri
        order.needVlFallback = fields.needVlFallback
        order.vlFallbackApplied = fields.vlFallbackApplied
        return order
    }

    private fun platformOf(name: String?): Platform {
        if (name.isNullOrBlank()) return Platform.OTHER
        // A name matches a display name exactly or an enum name ignoring case; anything else is
        // OTHER.
        return Platform.values().firstOrNull { it.displayName == name || it.name.equals(name, ignoreCase = true) }
            ?: Platform.OTHER
    }

    /** 订单日期(yyyy-MM-dd，缺失时取今天) + 时间(H:mm[:ss]) → 毫秒；时间缺失为 0 */
    private fun toMillis(date: String?, time: String?): Long {
        // With no time the order gets 0 millis even when a date is present.
        if (time.isNullOrBlank()) return 0L
        // A missing or malformed date falls back to today, formatted in the device's default
        // locale and time zone.
        val day = date?.takeIf { Regex("\\d{4}-\\d{2}-\\d{2}").matches(it) }
            ?: SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // A time with one colon gets seconds appended, so "8:05" becomes "8:05:00".
        val normalized = time.replace("：", ":").let { if (it.count { c -> c == ':' } == 1) "$it:00" else it }
        return try {
            // A null parse result or a parse exception gives 0.
            SimpleDateFormat("yyyy-MM-dd H:mm:ss", Locale.getDefault()).parse("$day $normalized")?.time ?: 0L
        } catch (e: Exception) {
            0L
        }
    }

    // ── 批次流程 ──────────────────────────────────────

    /** 页面分类与非 LIST 页本地 OCR，组成本批次输入 */
    suspend fun recognizeVl(
        contentResolver: ContentResolver,
        sessionId: String,
        uris: List<Uri>,
        pageTypes: Map<Uri, BatchTab>,
        imageMd5s: Map<Uri, String>
    ): BatchInput = cardExpansion(contentResolver, sessionId, uris, pageTypes, imageMd5s)

    /** LIST 页 VL 逐张识别并写入锚点池 */
    suspend fun saveBatch(
        contentResolver: ContentResolver,
        batchInput: BatchInput,
        batchId: String,
        userSelectedDate: String?
    ): RecognizeListResult = ListPageBatchRunner(contentResolver, batchInput, this, batchId, userSelectedDate).run()

    /** LIST 页锚点与收费页碎片聚合为订单 */
    suspend fun finalizeAggregation(
        listResult: RecognizeListResult,
        feeResult: RecognizeFeeResult,
        batchId: String,
        batchInput: BatchInput,
        recognitionResult: RecognitionResult
    ): TwoPhaseAggregationResult =
        BatchAggregateLambda(listResult, feeResult, batchId, batchInput, this, recognitionResult).run()

    /**
     * 补传截图：逐张本地 OCR，收费页经后端批量解析（失败页本地解析）后转为订单。
     */
    suspend fun recognizeUris(uris: List<Uri>, contentResolver: ContentResolver): List<Order> =
        ImageUriOcrCollector(uris, contentResolver, this)

    /**
     * VL 结果缓存：键为图片 MD5，值按页面类型存于 [VlOcrCacheManager]（24 小时有效）。
     */
    class VlResultCache {
        // The key is the same MD5 the local OCR text cache uses, so both caches refer to an image
        // by one key.
        fun cacheKey(contentResolver: ContentResolver, uri: Uri): String? =
            BatchOcrPreprocessor.computeUriMd5(contentResolver, uri)

        // The lookup runs VlCacheLookupSuspendLambda inside a child coroutine scope.
        suspend fun getCached(key: String, pageType: String): String? =
            coroutineScope { VlCacheLookupSuspendLambda(key, pageType)(this) }

        // The page type defaults to LIST, matching the writes made by
        // BatchOcrPreprocessor.requestOcrList.
        suspend fun put(key: String, content: String, pageType: String = "LIST") {
            VlCacheWriteCoroutine(content, pageType, key)()
        }
    }
}

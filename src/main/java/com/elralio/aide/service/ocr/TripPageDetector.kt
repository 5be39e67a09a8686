/*
 * Holds the crop sizes, keywords and regexes that classifyTripPage reads, and the OCR call for the
 * cropped top strip, so a change here changes that classifier's results.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import android.util.Log

/**
 * 我的行程页面检测器：裁剪截图顶部区域，用 PaddleOCR 轻量识别，
 * 再按关键词与时间/金额/点地址特征判断页面类型。
 */
object TripPageDetector {

    /**
     * The classifier logs under the same tag, so messages from both files can be filtered
     * together.
     */
    internal const val TAG = "MyTripPageDetector"

    /** 顶部区域裁剪比例。 */
    internal const val TOP_REGION_RATIO = 0.35
    /** 进一步防过小：保底取顶部至少100px。 */
    internal const val MIN_TOP_HEIGHT = 100

    /** 目标页面关键词 */
    internal const val TARGET_KEYWORD = "我的行程"

    /** 费用页关键词 —— 命中即判为 FEE。 */
    internal val FEE_KEYWORDS = listOf(
        "收费明细", "费用详情", "起步价", "里程费", "时长费",
        "远途费", "夜间费", "动态加价"
    )

    /** 详情页关键词 —— 命中'行程详情'判为 DETAIL，命中'订单详情'返回 PENDING。 */
    internal val DETAIL_KEYWORDS = listOf("行程详情", "订单详情")

    /** 点地址正则 —— 截图主页行程卡片的标志特征 */
    internal val DOT_ADDR_PATTERN = Regex("·.+·")

    /** 时间正则 —— 如 14:30、09:00 */
    internal val TIME_PATTERN = Regex("\\d{1,2}:\\d{2}")

    /** 金额正则 —— 如 29.48、416.34 */
    internal val AMOUNT_PATTERN = Regex("\\d+\\.\\d{2}")

    /**
     * 对给定位图顶部区域执行轻量OCR，返回识别出的原始文本。
     */
    internal suspend fun recognizeTopText(bitmap: Bitmap, paddleOcr: PaddleOcrEngine): String {
        val ocrResult = paddleOcr.recognize(bitmap)
        // A failed OCR gives empty text, which matches no keyword or pattern, so the classifier
        // returns PENDING.
        val ocrText = if (ocrResult.isSuccess) ocrResult.text else ""
        val topHeight = bitmap.height
        // Newlines are escaped and the text is cut to 500 characters so each result stays on one
        // log line.
        Log.d(TAG, "【轻量OCR原文】topHeight=${topHeight}, textLen=${ocrText.length}, text=[${ocrText.replace("\n", "\\n").take(500)}]")
        return ocrText
    }
}

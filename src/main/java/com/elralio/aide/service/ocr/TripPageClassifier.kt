/*
 * Sorts a screenshot into a BatchTab by reading only its top strip with OCR, using the keywords
 * and regexes held in TripPageDetector. The strip is cropped, read by recognizeTopText, and the
 * text is tested in a fixed order: the list keyword, then fee keywords, then detail keywords, then
 * a feature score. The first test that matches decides the result. A crop failure, an OCR error or
 * any other exception leads to PENDING.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import android.util.Log
import com.elralio.aide.service.ocr.TripPageDetector.AMOUNT_PATTERN
import com.elralio.aide.service.ocr.TripPageDetector.DETAIL_KEYWORDS
import com.elralio.aide.service.ocr.TripPageDetector.DOT_ADDR_PATTERN
import com.elralio.aide.service.ocr.TripPageDetector.FEE_KEYWORDS
import com.elralio.aide.service.ocr.TripPageDetector.MIN_TOP_HEIGHT
import com.elralio.aide.service.ocr.TripPageDetector.TAG
import com.elralio.aide.service.ocr.TripPageDetector.TARGET_KEYWORD
import com.elralio.aide.service.ocr.TripPageDetector.TIME_PATTERN
import com.elralio.aide.service.ocr.TripPageDetector.TOP_REGION_RATIO
import com.elralio.aide.service.ocr.TripPageDetector.recognizeTopText

/**
 * 轻量 OCR 预检入口 —— 裁剪截图顶部区域后委托 [PaddleOcrEngine] 轻量识别：
 * 命中"我的行程"返回 LIST，命中费用关键词返回 FEE，命中"行程详情"返回
 * DETAIL、命中"订单详情"返回 PENDING，再按时间/金额/点地址特征打分，
 * 其余返回 PENDING。
 *
 * 所有异常保守返回 PENDING。
 */
suspend fun classifyTripPage(bitmap: Bitmap, paddleEngine: PaddleOcrEngine): BatchTab {
    try {
        val topRatio = (bitmap.height * TOP_REGION_RATIO).toInt()
        // For example, a 2400px-high screenshot gives an 840px strip, and a 200px one gives 70,
        // which is raised to 100.
        val topHeight = maxOf(topRatio, MIN_TOP_HEIGHT)
        // When the strip would cover the whole image, no crop is made, so an image of 100px or
        // less ends as PENDING and is never read.
        val croppedBitmap: Bitmap? = if (topHeight < bitmap.height) {
            try {
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, topHeight)
            } catch (e: Exception) {
                Log.e(TAG, "裁剪顶部区域异常: ${e.message}", e)
                null
            }
        } else {
            null
        }
        if (croppedBitmap == null) {
            Log.w(TAG, "裁剪顶部区域失败，保守返回PENDING")
            return BatchTab.PENDING
        }

        val rawText: String = recognizeTopText(croppedBitmap, paddleEngine)
        // The crop is a separate bitmap owned by this call, so it is recycled once OCR is done,
        // and the identity check keeps the caller's bitmap from being recycled.
        if (croppedBitmap !== bitmap) {
            croppedBitmap.recycle()
        }

        // This test runs first, so a page that shows both the list title and fee words is LIST.
        if (rawText.contains(TARGET_KEYWORD)) {
            Log.d(TAG, "前置分类命中: 检测到'${TARGET_KEYWORD}' → LIST")
            return BatchTab.LIST
        }

        for (keyword in FEE_KEYWORDS) {
            if (rawText.contains(keyword)) {
                Log.d(TAG, "前置分类命中: 检测到FEE关键词'${keyword}' → FEE")
                return BatchTab.FEE
            }
        }

        // Detail words are tested after fee words, so a page with both kinds of words is FEE.
        for (keyword in DETAIL_KEYWORDS) {
            if (rawText.contains(keyword)) {
                val tab = if (keyword == "行程详情") BatchTab.DETAIL else BatchTab.PENDING
                Log.d(TAG, "前置分类排除: 检测到DETAIL关键词'${keyword}' → ${tab}")
                return tab
            }
        }

        val timeCount = TIME_PATTERN.findAll(rawText).count()
        val moneyCount = AMOUNT_PATTERN.findAll(rawText).count()
        // containsMatchIn() finds a dot address anywhere in the text.
        val hasDotAddress = DOT_ADDR_PATTERN.containsMatchIn(rawText)
        // For example, 2 times, 1 amount and a dot address score 2+1+3=6, which gives LIST.
        // Without a dot address the result is PENDING at any score.
        val score = timeCount + moneyCount + (if (hasDotAddress) 3 else 0)

        if (hasDotAddress && score >= 4) {
            Log.d(
                TAG,
                "前置分类命中(特征): 时间=${timeCount} 金额=${moneyCount} 点地址=${hasDotAddress} 得分=${score} → LIST"
            )
            return BatchTab.LIST
        }

        Log.d(
            TAG,
            "前置分类未命中: 时间=${timeCount} 金额=${moneyCount} 点地址=${hasDotAddress} 得分=${score} → PENDING"
        )
        return BatchTab.PENDING
    } catch (e: Exception) {
        Log.e(TAG, "前置分类异常，保守返回PENDING: ${e.message}", e)
        return BatchTab.PENDING
    }
}

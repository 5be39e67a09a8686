/*
 * Holds one OCR run's full text, inference time, per-line results and optional annotated bitmap.
 */
package com.lorvonex.ncnnandroidppocr.bean

import android.graphics.Bitmap

data class OcrResult(
    val text: String,
    val inferenceTime: Long,
    val textLines: List<OcrTextLineResult>,
    /**绘制有Ocr结果的bitmap*/
    val drawBitmap: Bitmap? = null,
)

/*
 * One detected text line: its outline points, text, confidence, orientation and the text pieces it
 * contains.
 */
package com.lorvonex.ncnnandroidppocr.bean

import android.graphics.Point

data class OcrTextLineResult(
    val points: List<Point>,
    val text: String,
    val confidence: Float,
    /**方向*/
    val orientation: Int,
    val textList: List<OcrTextResult>
)

/*
 * A single recognized text piece with its id and confidence score.
 */
package com.lorvonex.ncnnandroidppocr.bean

data class OcrTextResult(
    val text: String,
    val id: Int,
    val confidence: Float,
)

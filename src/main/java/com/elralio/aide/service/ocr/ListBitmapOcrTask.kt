/*
 * Runs the OCR service once on a single list bitmap labelled "LIST" and wraps the result in a
 * one-element list.
 */
package com.elralio.aide.service.ocr

import android.graphics.Bitmap

class ListBitmapOcrTask(
    private val ocrService: OcrService,
    private val listBitmap: Bitmap
) {
    suspend fun run(): List<VlResult> {
        val blocks = ocrService.recognize("LIST", null, listOf(listBitmap))
        return listOf(blocks)
    }
}

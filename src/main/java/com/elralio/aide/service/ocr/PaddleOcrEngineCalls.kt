package com.elralio.aide.service.ocr

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Kotlin entry points of [PaddleOcrEngine]: initialising the NCNN engine (once, under its
 * native lock) and recognising one bitmap.
 */
suspend fun PaddleOcrEngine.initialize(): Boolean = OcrEngineInitCoroutine(this)()

/** The same initialisation, under the name the recognition path uses. */
suspend fun PaddleOcrEngine.initializeOCR(): Boolean = initialize()

/** Recognises [bitmap] on the IO dispatcher; the caller keeps ownership of the bitmap. */
suspend fun PaddleOcrEngine.recognize(bitmap: Bitmap): OcrRecognitionResult =
    withContext(Dispatchers.IO) { RecognizeBitmap(this@recognize, bitmap).run() }

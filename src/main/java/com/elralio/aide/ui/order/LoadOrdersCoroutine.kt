package com.elralio.aide.ui.order

import com.elralio.aide.service.ocr.OcrRecognizeCoroutine

/**
 * Runs OCR for userDate and the current platform over the currently pending images.
 */
internal suspend fun OrderRecognitionFragment.loadOrders(userDate: String) = (r2.i_2.v(OcrRecognizeCoroutine(ocrService(), userDate, this.platformName(), this.pendingImages, this.requireContext().contentResolver, null)))

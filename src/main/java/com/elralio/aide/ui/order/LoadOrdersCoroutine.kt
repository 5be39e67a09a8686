package com.elralio.aide.ui.order

import com.elralio.aide.service.ocr.recognizeAll

/**
 * Runs OCR on the fragment's selected image Uris for userDate, with its session id and content
 * resolver.
 */
internal suspend fun OrderRecognitionFragment.loadOrders(userDate: String) = ocrService.recognizeAll(userDate, this.sessionId, this.selectedUris, this.requireContext().contentResolver)

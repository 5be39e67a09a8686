package com.elralio.aide.ui.order

import com.elralio.aide.service.ocr.VlErrorEvent

suspend fun OrderRecognitionFragment.HandleOcrEventCoroutine(event: VlErrorEvent) {
    // Events are dropped when the binding is null or isAdded is false.
    if (_binding != null && isAdded) {
        showErrorDialog(event)
    }
}

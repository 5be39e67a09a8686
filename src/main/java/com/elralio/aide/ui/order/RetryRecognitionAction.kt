/*
 * Callable wrapper that calls the fragment's retryRecognition when invoked.
 */
package com.elralio.aide.ui.order

/**
 * 重试识别流程
 */
class RetryRecognitionAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() = fragment.retryRecognition()
}

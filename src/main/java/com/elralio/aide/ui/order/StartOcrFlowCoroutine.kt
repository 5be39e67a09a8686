/*
 * Suspend entry point that only delegates to StartOcrFlow.
 */
package com.elralio.aide.ui.order

suspend fun OrderRecognitionFragment.StartOcrFlowCoroutine() = StartOcrFlow()

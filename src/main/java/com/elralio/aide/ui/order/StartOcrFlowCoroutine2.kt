package com.elralio.aide.ui.order

/**
 * Same delegation to StartOcrFlow as StartOcrFlowCoroutine.
 */
suspend fun OrderRecognitionFragment.StartOcrFlowCoroutine2() = StartOcrFlow()

/*
 * Gets the pool's shared engine and releases it on the IO dispatcher.
 */
package com.elralio.aide.service.ocr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun cleanupCapture(pool: PaddleEnginePool) {
    val engine = pool.getSharedEngine()
    withContext(Dispatchers.IO) { engine.release() }
}

package com.elralio.aide.service.voice

/**
 * 返回空识别结果
 */
internal suspend fun emptyAsrResult(): AsrResult {
    // This is the same zero-confidence, empty-text value finishAndRecognize returns when no result
    // exists.
    return AsrResult(0.0, true, "")
}

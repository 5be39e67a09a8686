/*
 * Logs a warning with the order id and error text when a remediation item fails.
 */
package com.elralio.aide.ui.order

import android.util.Log

/**
 * Remediation 失败回调
 */
class RemediationFailureLogger : (RemediationItem, String) -> Unit {
    /**
     * Uses the same tag as the success logger, so both appear under one log filter.
     */
    private val TAG = "OrderRecognitionFrag"

    override fun invoke(item: RemediationItem, error: String) {
        Log.w(TAG, "【RemediationQueue】单项补全失败: ${item.orderId}, error=$error")
    }
}

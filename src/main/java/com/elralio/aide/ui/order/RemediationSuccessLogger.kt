/*
 * Logs a debug line when a remediation item succeeds, without any detail from the item or its
 * aggregation result.
 */
package com.elralio.aide.ui.order

import android.util.Log
import com.elralio.aide.service.ocr.AggregationResult

/**
 * Remediation 成功回调
 */
class RemediationSuccessLogger : (RemediationItem, AggregationResult) -> Unit {
    /**
     * Matches the failure logger's tag.
     */
    private val TAG = "OrderRecognitionFrag"

    override fun invoke(item: RemediationItem, aggResult: AggregationResult) {
        Log.d(TAG, "【RemediationQueue】单项补全成功")
    }
}

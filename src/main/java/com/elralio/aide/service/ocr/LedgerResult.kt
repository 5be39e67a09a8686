package com.elralio.aide.service.ocr

/**
 * Output of [LedgerReconciler.reconcile]: whether every relation holds, the fields it corrected
 * and filled, the VL checks it asks for, why the page is flagged, and a line per change.
 */
data class LedgerResult(
    val isConsistent: Boolean,
    val corrected: Map<String, Double>,
    val filled: Map<String, Double>,
    val vlRequests: List<VlRequest>,
    val reportReason: List<String>,
    val report: List<String>
)

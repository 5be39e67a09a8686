package com.elralio.aide.service.ocr

/**
 * Input of [LedgerReconciler.reconcile]: the amounts of one page or merged order, the text fields
 * whose components are parsed into numbers (commission rate, fee components), and where they come
 * from.
 */
data class LedgerSnapshot(
    val numericFields: Map<String, Double?>,
    val stringFields: Map<String, String?>,
    val meta: SnapshotMeta
)

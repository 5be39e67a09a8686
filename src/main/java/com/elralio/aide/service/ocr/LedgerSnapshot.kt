package com.elralio.aide.service.ocr

/**
 * Input of [LedgerReconciler.reconcile]: the amounts of one page or merged order, the text fields
 * whose components are parsed into numbers (commission rate, fee components), and where they come
 * from.
 */
data class LedgerSnapshot(
    val values: Map<String, Double?>,
    val structures: Map<String, String?>,
    val meta: SnapshotMeta
) {
    /** The amounts, under the name the reconciler reads. */
    val numericFields: Map<String, Double?>
        get() = values

    /** The text fields, under the name the reconciler reads. */
    val stringFields: Map<String, String?>
        get() = structures

    companion object {
        /** Where a merged order's snapshot comes from: order type, page mode and image indexes. */
        fun SnapshotMeta(orderType: String, pageMode: OcrPageMode, imagePaths: List<Int>): SnapshotMeta =
            com.elralio.aide.service.ocr.SnapshotMeta(orderType, pageMode, imagePaths)
    }
}

/** How the fee parser names the page mode of a snapshot. */
typealias MergeMode = OcrPageMode

/** A single fee page's snapshot, under the fee parser's names. */
fun LedgerInput(
    numericFields: Map<String, Double?>,
    stringFields: Map<String, String?>,
    parseSettings: SnapshotMeta
): LedgerSnapshot = LedgerSnapshot(numericFields, stringFields, parseSettings)

/** Where a fee page's snapshot comes from; a page without an index adds none. */
fun ParseSettings(orderType: String, mergeMode: MergeMode, pageIndices: List<Int?>): SnapshotMeta =
    SnapshotMeta(orderType, mergeMode, pageIndices.filterNotNull())

/*
 * Passes the list, fee and other counts to renderCounts unchanged.
 */
package com.elralio.aide.ui.order

internal fun OrderRecognitionFragment.updateCounts(listCount: Int, feeCount: Int, otherCount: Int) {
    renderCounts(listCount, feeCount, otherCount)
}

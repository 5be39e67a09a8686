/*
 * Shows the same-amount dialog on the main thread, so callers on any dispatcher can pass it
 * candidates and counts.
 */
package com.elralio.aide.ui.order

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun OrderRecognitionFragment.progressUpdate(candidates: Map<*, *>, sameAmountCount: Int, originalDiff: Int) =
    withContext(Dispatchers.Main) {
        showSameAmountDialog(candidates, sameAmountCount, originalDiff)
    }

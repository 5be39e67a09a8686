/*
 * Shows a long toast with the number of failed pages, skipped once the fragment is detached or its
 * binding is cleared.
 */
package com.elralio.aide.ui.order

import android.widget.Toast

suspend fun showFailedPagesToastContinuation(fragment: OrderRecognitionFragment, failedCount: Int) {
    if (fragment._binding != null && fragment.isAdded) {
        Toast.makeText(
            fragment.requireContext(),
            "${failedCount}张页面识别失败，结果可能不完整",
            Toast.LENGTH_LONG
        ).show()
    }
}

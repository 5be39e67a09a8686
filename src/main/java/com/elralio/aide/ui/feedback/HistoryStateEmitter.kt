package com.elralio.aide.ui.feedback

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows a load error of the history page as a short toast, then clears it.
 */
class HistoryStateEmitter(
    private val fragment: FeedbackHistoryFragment
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        if (value != null) {
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
            fragment.viewModel.clearError()
        }
    }
}

/*
 * Callback that toasts a summary and reloads the period, doing nothing once the fragment's binding
 * is null.
 */
package com.elralio.aide.ui.profit

import android.widget.Toast

class ToastSummaryAction(private val fragment: AdviceFragment) : (String) -> Unit {
    override fun invoke(summary: String) {
        fragment.binding ?: return
        Toast.makeText(fragment.requireContext(), summary, Toast.LENGTH_SHORT).show()
        fragment.reloadPeriod()
    }
}

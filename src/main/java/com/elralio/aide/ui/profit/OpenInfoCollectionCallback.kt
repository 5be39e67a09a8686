/*
 * Opens the info collection activity on behalf of the profit fragment.
 */
package com.elralio.aide.ui.profit

import android.content.Intent
import com.elralio.aide.ui.auth.InfoCollectionActivity

class OpenInfoCollectionCallback(
    private val fragment: ProfitCalculationFragment,
) : () -> Unit {
    override fun invoke() {
        // Set before the activity starts so the fragment reloads its data when it resumes.
        fragment.markReloadOnResume()
        fragment.startActivity(
            Intent(fragment.requireContext(), InfoCollectionActivity::class.java),
        )
    }
}

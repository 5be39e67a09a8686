/*
 * Starts InfoCollectionActivity from the fragment whenever it is invoked as a plain () -> Unit
 * callback.
 */
package com.elralio.aide.ui.profit

import android.content.Intent
import com.elralio.aide.ui.auth.InfoCollectionActivity

internal class OpenInfoCollectionAction(
    private val fragment: AdviceFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(Intent(fragment.requireContext(), InfoCollectionActivity::class.java))
    }
}

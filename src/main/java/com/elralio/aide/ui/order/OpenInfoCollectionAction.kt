package com.elralio.aide.ui.order

import com.elralio.aide.ui.auth.InfoCollectionActivity

/**
 * Callback that opens InfoCollectionActivity. The fragment must be attached when it is invoked.
 */
internal class OpenInfoCollectionAction(
    private val fragment: OrderRecognitionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.startActivity(android.content.Intent(fragment.requireContext(), InfoCollectionActivity::class.java))
    }
}

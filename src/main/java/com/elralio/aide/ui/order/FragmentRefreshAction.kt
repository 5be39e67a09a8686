/*
 * A callback object that reloads the fragment's messages when invoked.
 */
package com.elralio.aide.ui.order

internal class FragmentRefreshAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadMessages()
    }
}

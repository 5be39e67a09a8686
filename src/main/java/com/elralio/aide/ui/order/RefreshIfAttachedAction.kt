/*
 * Reloads the fragment's messages when invoked, but only while its view exists.
 */
package com.elralio.aide.ui.order

class RefreshIfAttachedAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.isViewAlive()) {
            fragment.reloadMessages()
        }
    }
}

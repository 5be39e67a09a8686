/*
 * Used as the screenshot guide's onConfirm; reloads the fragment's messages after the guide is
 * confirmed.
 */
package com.elralio.aide.ui.order

internal class RefreshAfterGuideAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.reloadMessages()
    }
}

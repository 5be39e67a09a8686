/*
 * Wraps a call to the fragment's platform selection and passes along the completion callback.
 */
package com.elralio.aide.ui.order

class SelectPlatformAction(
    private val fragment: OrderRecognitionFragment,
    private val onPlatformSelected: () -> Unit
) : () -> Unit {
    override fun invoke() {
        fragment.selectPlatform(onPlatformSelected)
    }
}

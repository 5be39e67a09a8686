/*
 * Callback that restarts recognition on the fragment each time it is invoked.
 */
package com.elralio.aide.ui.order

internal class RetryActionLambda(val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.retryRecognition()
    }
}

/*
 * Callback that clears the fragment's selection and then starts recognition, in that order.
 */
package com.elralio.aide.ui.order

class RecognitionStartLambda(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.resetSelection()
        fragment.startRecognition()
    }
}

package com.elralio.aide.ui.order

/** Opens the gallery picker of the order screen for order screenshots. */
class PickImageAction(private val fragment: OrderRecognitionFragment) : () -> Unit {
    override fun invoke() {
        fragment.launchImagePicker()
    }
}

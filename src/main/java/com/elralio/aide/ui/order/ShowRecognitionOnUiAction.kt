/*
 * Posts showRecognitionResult to the activity's UI thread; does nothing when activity is null.
 */
package com.elralio.aide.ui.order

/**
 * 在 UI 线程上回调 [OrderRecognitionFragment]
 */
class ShowRecognitionOnUiAction(
    private val fragment: OrderRecognitionFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.runOnUiThread(fragment::showRecognitionResult)
    }
}

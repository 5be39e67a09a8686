/*
 * Selects the named platform on the fragment, then runs the follow-up callback, in that order.
 */
package com.elralio.aide.ui.order

internal class PlatformSelectLambda(
    val fragment: OrderRecognitionFragment,
    val onPlatformSelected : () -> Unit
) : (String) -> Unit {
    override fun invoke(name: String) {
        fragment.selectPlatform(name)
        onPlatformSelected.invoke()
    }
}

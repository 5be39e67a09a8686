/*
 * Replaces the fragment's selected Uris with the order the user sorted them into.
 */
package com.elralio.aide.ui.order

import android.net.Uri

/** 排序后更新顺序 */
class ReorderedUrisHandler(private val fragment: OrderRecognitionFragment) : (List<Uri>) -> Unit {
    override fun invoke(reorderedUris: List<Uri>) {
        // Clearing and refilling keeps the same list object, so other holders of it see the new
        // order.
        fragment.selectedUris.clear()
        fragment.selectedUris.addAll(reorderedUris)
    }
}

/*
 * Keeps only RealImage items from an updated list, maps them to their URIs and passes those to
 * onImagesChanged.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.ui.order.MessageAdapter
import com.elralio.aide.ui.order.RealImage

internal class UpdateListMapper(private val adapter: MessageAdapter) : (List<*>) -> Unit {
    override fun invoke(updatedItems: List<*>) {
        val transformed = updatedItems.filterIsInstance<RealImage>().map { it.uri }
        adapter.onImagesChanged(transformed)
    }
}

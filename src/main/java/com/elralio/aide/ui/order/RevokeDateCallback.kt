/*
 * Opens the revoke sheet for a chosen date from the message list. It reaches the fragment through
 * the adapter's listener, builds an OrderRevokeSheet from the fragment's API service and DAOs plus
 * two refresh actions, and reloads it for that date.
 */
package com.elralio.aide.ui.order

import java.time.LocalDate

class RevokeDateCallback(private val adapter: MessageAdapter) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        // The cast throws ClassCastException if the adapter's listener is not a
        // RecognitionEffectImpl.
        val fragment = (MessageAdapter.getListener(adapter) as RecognitionEffectImpl).fragment
        OrderRevokeSheet(
            fragment,
            fragment.apiService,
            fragment.orderDao,
            fragment.retryQueueDao,
            fragment.chatMessageDao,
            RefreshIfAttachedAction(fragment),
            ReadyRefreshAction(fragment),
        ).reloadDate(date)
    }
}

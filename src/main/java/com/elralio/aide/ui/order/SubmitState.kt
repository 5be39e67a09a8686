package com.elralio.aide.ui.order

/** State of an order submit in OrderSubmitViewModel; it starts Idle. */
sealed class SubmitState {
    object Idle : SubmitState()
}

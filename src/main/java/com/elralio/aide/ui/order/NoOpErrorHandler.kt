package com.elralio.aide.ui.order

/**
 * Error callback that ignores the throwable.
 */
private object NoOpErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {}
}

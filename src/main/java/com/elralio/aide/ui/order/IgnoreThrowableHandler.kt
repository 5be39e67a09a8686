package com.elralio.aide.ui.order

/**
 * Used where a throwable handler is required; errors are dropped without logging.
 */
object IgnoreThrowableHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // The error is deliberately ignored.
    }
}

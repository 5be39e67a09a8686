package com.elralio.aide.ui.order

/**
 * One shared instance; every Throwable is dropped, not logged or rethrown.
 */
object ErrorIgnoreCallback : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Errors are deliberately ignored.
    }
}

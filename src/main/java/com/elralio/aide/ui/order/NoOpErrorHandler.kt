/*
 * Error callback that takes a Throwable and does nothing with it.
 */
package com.elralio.aide.ui.order

internal object NoOpErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {}
}

/*
 * Accepts any Throwable passed to it and discards it without acting.
 */
package com.elralio.aide.ui.order

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {}
}

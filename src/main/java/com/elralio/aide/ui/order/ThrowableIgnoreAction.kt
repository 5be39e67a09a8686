/*
 * A Throwable handler that ignores whatever it receives and returns Unit.
 */
package com.elralio.aide.ui.order

object ThrowableIgnoreAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}

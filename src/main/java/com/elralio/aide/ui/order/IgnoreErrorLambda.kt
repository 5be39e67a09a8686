/*
 * A Throwable callback that discards every error it receives and does nothing else.
 */
package com.elralio.aide.ui.order

object IgnoreErrorLambda : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}

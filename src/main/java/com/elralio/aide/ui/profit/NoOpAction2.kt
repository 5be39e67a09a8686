/*
 * Singleton no-argument callback whose invocation does nothing and returns Unit.
 */
package com.elralio.aide.ui.profit

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}

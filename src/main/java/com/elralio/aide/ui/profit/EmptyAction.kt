/*
 * A do-nothing zero-argument callback; invoking it has no effect.
 */
package com.elralio.aide.ui.profit

internal object EmptyAction : Function0<Unit> {
    override fun invoke() {
    }
}

/*
 * A shared no-argument callback whose invoke does nothing and returns Unit.
 */
package com.elralio.aide.ui.order

internal object EmptyAction : () -> Unit {
    override fun invoke()  = Unit

    }

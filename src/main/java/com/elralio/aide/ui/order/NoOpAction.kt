/*
 * Another shared no-argument callback; its invoke has an empty body.
 */
package com.elralio.aide.ui.order

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }

    }

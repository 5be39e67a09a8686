/*
 * Bridges a Boolean callback into a suspended coroutine by resuming it with the reported value.
 */
package com.elralio.aide.ui.order

import kotlinx.coroutines.CancellableContinuation

/**
 * Boolean 结果回调，直接 resume
 */
class BooleanResultCallback(private val cont: CancellableContinuation<Boolean>) : (Boolean) -> Unit {
    /**
     * The cancellation handler ignores its throwable, so a value that arrives after cancellation
     * is dropped.
     */
    override fun invoke(value: Boolean) = cont.resume(value) { _: Throwable -> }
}

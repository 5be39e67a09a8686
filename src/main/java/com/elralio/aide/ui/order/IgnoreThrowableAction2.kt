package com.elralio.aide.ui.order

/**
 * 忽略异常的回调
 */
object IgnoreThrowableAction2 : (Throwable) -> Unit {
    /**
     * The throwable is discarded without logging, as in IgnoreThrowableAction.
     */
    override fun invoke(throwable: Throwable) {
        // Ignore
    }
}

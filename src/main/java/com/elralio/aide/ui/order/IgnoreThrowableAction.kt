/*
 * Singleton callback that accepts any Throwable and does nothing with it.
 */
package com.elralio.aide.ui.order

/**
 * 忽略异常的回调
 */
object IgnoreThrowableAction : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Ignore
    }
}

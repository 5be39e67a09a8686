/*
 * A (Boolean) -> Unit callback that discards the result it receives.
 */
package com.elralio.aide.ui.profit

object BooleanNoOpAction : (Boolean) -> Unit {
    override fun invoke(ok: Boolean) {
        // 忽略结果
    }
}

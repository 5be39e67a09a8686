/*
 * Adapts a ProfitState into a key lookup backed by ProfitFormHelper.getPositiveValue.
 */
package com.elralio.aide.ui.profit

class CacheKeyResolver(private val state: ProfitState) : (String) -> Any? {
    override fun invoke(k: String): Any? {
        val value = ProfitFormHelper.getPositiveValue(state, k)
        return value
    }
}

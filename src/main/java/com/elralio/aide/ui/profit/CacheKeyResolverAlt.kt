/*
 * A key lookup over a ProfitState that passes each key to ProfitFormHelper.getPositiveValue.
 */
package com.elralio.aide.ui.profit

class CacheKeyResolverAlt(private val state: ProfitState) : (String) -> Any? {
    override fun invoke(k: String): Any? {
        val key = k
        val result = ProfitFormHelper.getPositiveValue(state, key)
        return result
    }
}

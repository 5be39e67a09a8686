/*
 * The same key lookup, passing each key and its state to ProfitFormHelper.getPositiveValue.
 */
package com.elralio.aide.ui.profit

class CacheKeyResolverCopy(private val state: ProfitState) : (String) -> Any? {
    override fun invoke(k: String): Any? {
        val check = ProfitFormHelper.getPositiveValue(state, k)
        return check
    }
}

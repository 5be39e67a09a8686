/*
 * Pops the parent fragment manager's back stack when invoked.
 */
package com.elralio.aide.ui.order

class QueueFlushLambda(private val fragment: OrderListFragment) : () -> Unit {
    override fun invoke() {
        fragment.parentFragmentManager.popBackStack()
    }
}

/*
 * Adapts a RetryStateLambda to a LiveData Observer, passing each value to it cast to Boolean?.
 * equals and hashCode go by the wrapped function, so two adapters around the same lambda compare
 * equal.
 */
package com.elralio.aide.ui.order

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: RetryStateLambda) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        // A non-null value that is not a Boolean makes this cast throw.
        function.invoke(value as Boolean?)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}

/*
 * Holds the paused state of a RealProfitCalculator.calcRangeMileage call as a Kotlin coroutine
 * continuation. label records where the call stopped and savedDouble keeps one double across the
 * pause. invokeSuspend stores the resumed result and re-enters calcRangeMileage, passing this
 * object as its continuation.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CalcRangeMileageContinuation extends ContinuationImpl {
   int label;
   Object result;
   double savedDouble;
   final RealProfitCalculator calculator;

   public CalcRangeMileageContinuation(RealProfitCalculator calculator, Continuation completion) {
      super(completion);
      this.calculator = calculator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.calculator.calcRangeMileage(null, 0L, 0L, null, this);
   }
}

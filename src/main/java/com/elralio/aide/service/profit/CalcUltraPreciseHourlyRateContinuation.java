/*
 * Holds the paused state of a RealProfitCalculator.calcUltraPreciseHourlyRate call as a Kotlin
 * coroutine continuation. label records where the call stopped and savedDouble keeps one double
 * across the pause. invokeSuspend stores the resumed result and re-enters
 * calcUltraPreciseHourlyRate with this object.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CalcUltraPreciseHourlyRateContinuation extends ContinuationImpl {
   int label;
   Object result;
   double savedDouble;
   final RealProfitCalculator calculator;

   public CalcUltraPreciseHourlyRateContinuation(RealProfitCalculator calculator, Continuation completion) {
      super(completion);
      this.calculator = calculator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.calculator.calcUltraPreciseHourlyRate(null, 0L, 0.0, 0L, this);
   }
}

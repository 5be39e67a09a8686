/*
 * Holds the paused state of a RealProfitCalculator.getMonthlyIncome call as a Kotlin continuation,
 * with two object slots for values kept across the pause. invokeSuspend stores the resumed result
 * and re-enters getMonthlyIncome with this object.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetMonthlyIncomeContinuation extends ContinuationImpl {
   int label;
   Object result;
   Object savedObject0;
   Object savedObject1;
   final RealProfitCalculator calculator;

   public GetMonthlyIncomeContinuation(RealProfitCalculator calculator, Continuation completion) {
      super(completion);
      this.calculator = calculator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.calculator.getMonthlyIncome(null, null, this);
   }
}

/*
 * Holds the paused state of a RealProfitCalculator.loadAverageEnergyCost call as a Kotlin
 * continuation. invokeSuspend stores the resumed result in result and re-enters
 * loadAverageEnergyCost, passing this object as its continuation.
 */
package com.elralio.aide.service.profit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadAverageEnergyCostContinuation extends ContinuationImpl {
   int label;
   Object result;
   final RealProfitCalculator calculator;

   public LoadAverageEnergyCostContinuation(RealProfitCalculator calculator, Continuation completion) {
      super(completion);
      this.calculator = calculator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Mark the call as resumed
      this.label |= Integer.MIN_VALUE;
      return this.calculator.loadAverageEnergyCost(null, this);
   }
}

package com.elralio.aide.ui.profit;

/**
 * Resume state for loadCostPeriods. Two spilled slots hold locals across the suspension.
 */
public final class ActionsContinuation extends w7.c_2 {

   Object result;

   int label;

   final ProfitInputs inputs;

   Object spilled0;

   Object spilled1;

   public ActionsContinuation(ProfitInputs inputs, u7.e_2 completion) {
      super(completion);
      this.inputs = inputs;
   }

   public final Object invokeSuspend(Object it) {
      this.result = it;
      // Sign bit marks the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return this.inputs.loadCostPeriods(this);
   }
}

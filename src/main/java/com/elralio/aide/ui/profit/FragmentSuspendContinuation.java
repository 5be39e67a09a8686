package com.elralio.aide.ui.profit;

/**
 * Resume state for runSuspendTask. It keeps a strong reference to the fragment until the suspended
 * call finishes.
 */
public final class FragmentSuspendContinuation extends w7.c_2 {

   Object result;

   int label;

   final ProfitCalculationFragment fragment;

   Object spilled;

   public FragmentSuspendContinuation(ProfitCalculationFragment fragment, u7.e_2 completion) {
      super(completion);
      this.fragment = fragment;
   }

   public final Object invokeSuspend(Object it) {
      this.result = it;
      // Sign bit marks the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return ProfitCalculationFragment.runSuspendTask(this.fragment, null, this);
   }
}

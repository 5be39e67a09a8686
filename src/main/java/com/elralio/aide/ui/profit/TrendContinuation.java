package com.elralio.aide.ui.profit;

/**
 * Resume state for queryAndCompareForManual. label records the resume point, and spilled holds one
 * value across the suspension.
 */
public final class TrendContinuation extends w7.c_2 {

   Object result;

   int label;

   final AiCacheRepository repository;

   Object spilled;

   public TrendContinuation(AiCacheRepository repository, u7.e_2 completion) {
      super(completion);
      this.repository = repository;
   }

   public final Object invokeSuspend(Object it) {
      this.result = it;
      // Sign bit marks the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return this.repository.queryAndCompareForManual(null, null, null, 0.0D, this);
   }
}

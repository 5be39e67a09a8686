package com.elralio.aide.ui.profit;

/**
 * Resume state for getDailyProfile. label records where to continue, and result holds the value
 * delivered on resume.
 */
public final class ProfitStatsContinuation extends w7.c_2 {

   Object result;

   int label;

   final DailyProfitService service;

   public ProfitStatsContinuation(DailyProfitService service, u7.e_2 completion) {
      super(completion);
      this.service = service;
   }

   public final Object invokeSuspend(Object it) {
      this.result = it;
      // Sign bit marks the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return this.service.getDailyProfile(null, this);
   }
}

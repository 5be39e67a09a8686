/*
 * Suspension state for saveOrUpdate, holding the result, the step label, five object slots and one
 * long slot that the resumed call reads back.
 */
package com.elralio.aide.ui.profit;

public final class BuildSeriesContinuation extends w7.c_2 {

   Object result;

   int label;

   final AiCacheRepository repository;

   Object spilled0;

   Object spilled1;

   Object spilled2;

   Object spilled3;

   Object spilled4;

   long spilledLong;

   public BuildSeriesContinuation(AiCacheRepository repository, u7.e_2 completion) {
      super(completion);
      this.repository = repository;
   }

   public final Object invokeSuspend(Object it) {
      this.result = it;
      // Sign bit marks the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      // Re-enters saveOrUpdate with this object so it resumes from the recorded label.
      return this.repository.saveOrUpdate(null, null, null, null, 0.0D, this);
   }
}

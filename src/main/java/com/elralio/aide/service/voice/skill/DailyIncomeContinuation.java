/*
 * Holds resume state for DailyIncomeSkill.process: the last result and a label step counter. On
 * resume it stores the result, sets the top bit of label and calls process again with null
 * entities and itself as the continuation.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DailyIncomeContinuation extends ContinuationImpl {
    int label;
    Object result;
    final DailyIncomeSkill this$0;

    public DailyIncomeContinuation(DailyIncomeSkill $outer, Continuation continuation) {
        super(continuation);
        this.this$0 = $outer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit is forced on; the lower bits of label keep the step number.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}

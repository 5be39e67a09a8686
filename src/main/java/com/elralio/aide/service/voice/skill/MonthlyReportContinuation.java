/*
 * Holds resume state for MonthlyReportSkill.process: label, the last result, and two int, two long
 * and two Object slots. invokeSuspend leaves those slots untouched, stores the result, sets the
 * top bit of label and re-enters process with null entities and itself.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MonthlyReportContinuation extends ContinuationImpl {
    int I$0;
    int I$1;
    long J$0;
    long J$1;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final MonthlyReportSkill this$0;

    public MonthlyReportContinuation(MonthlyReportSkill $outer, Continuation continuation) {
        super(continuation);
        this.this$0 = $outer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}

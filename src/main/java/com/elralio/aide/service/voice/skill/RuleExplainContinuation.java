/*
 * Holds resume state for RuleExplainSkill.process, with two Object slots besides label and result.
 * invokeSuspend writes neither slot; it stores the result, sets the top bit of label and re-enters
 * process with null entities.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RuleExplainContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final RuleExplainSkill this$0;

    public RuleExplainContinuation(RuleExplainSkill $outer, Continuation continuation) {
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

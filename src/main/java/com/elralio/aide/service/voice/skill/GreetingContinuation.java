/*
 * Holds resume state for GreetingSkill.process. When resumed it stores the result, sets the top
 * bit of label and calls process again with null entities and itself.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GreetingContinuation extends ContinuationImpl {
    int label;
    Object result;
    final GreetingSkill this$0;

    public GreetingContinuation(GreetingSkill $outer, Continuation continuation) {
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

/*
 * Holds resume state for PreferencesQuerySkill.process. On resume it stores the result, sets the
 * top bit of label and calls process again with null entities and itself as continuation.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PreferencesQueryContinuation extends ContinuationImpl {
    int label;
    Object result;
    final PreferencesQuerySkill this$0;

    public PreferencesQueryContinuation(PreferencesQuerySkill $outer, Continuation continuation) {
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

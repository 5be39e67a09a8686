package com.elralio.aide.service.voice.skill;

import coroutines.SuspendCallback;
import coroutinesupport.SuspendCallbackBase;

public final class RuleExplainContinuation extends SuspendCallbackBase {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final RuleExplainSkill this$0;

    public RuleExplainContinuation(RuleExplainSkill $outer, SuspendCallback continuation) {
        super(continuation);
        this.this$0 = $outer;
    }

    /**
     * Keeps the result and ORs Integer.MIN_VALUE into label, so 2 becomes 0x80000002. It then
     * calls process again with null entities.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.process(null, this);
    }
}

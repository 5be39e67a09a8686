/*
 * Holds the suspended state of SharePosterDialog.loadFacts in five object slots, an int label and
 * the last result, and resumes by calling loadFacts with itself.
 */
package com.elralio.aide.ui.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileStateContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    int label;
    Object result;
    final SharePosterDialog this$0;

    public ProfileStateContinuation(SharePosterDialog sharePosterDialog, Continuation continuation) {
        super(continuation);
        this.this$0 = sharePosterDialog;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The OR sets only the top bit, so the step number stored in the lower bits stays intact.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadFacts(this);
    }
}

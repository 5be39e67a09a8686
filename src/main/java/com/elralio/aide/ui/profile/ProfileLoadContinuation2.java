/*
 * Holds the state for the suspended call to OrderDateRepository.fetchLatestOrderStats, with one
 * extra slot, L$0, for a value kept across the suspension.
 */
package com.elralio.aide.ui.profile;

public final class ProfileLoadContinuation2 extends w7.c_2 {
    Object L$0;
    int label;
    Object result;
    final OrderDateRepository repository;

    public ProfileLoadContinuation2(OrderDateRepository repository, u7.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Records the resumed value and sets the sign bit of label, then calls
        // fetchLatestOrderStats again with null arguments and this object so it resumes from these
        // fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchLatestOrderStats(null, null, null, this);
    }
}

/*
 * Holds the state for the suspended call to OrderDateRepository.fetchOrderDates: label, the
 * resumed value and the repository that is called again on resume.
 */
package com.elralio.aide.ui.profile;

public final class ProfileCalcContinuation extends w7.c_2 {
    int label;
    Object result;
    final OrderDateRepository repository;

    public ProfileCalcContinuation(OrderDateRepository repository, u7.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the resumed value and sets the sign bit of label, then re-enters fetchOrderDates
        // with null and this object so the call picks up from the state kept in these fields.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchOrderDates(null, this);
    }
}

/*
 * Holds the suspended state of DashboardStatsLoader.loadDashboardStats: the spill fields keep
 * values across suspensions, label marks the resume point, and result holds the value resumed
 * with.
 */
package com.elralio.aide.ui.profile;

// Suspend state for DashboardStatsLoader.loadDashboardStats.
public final class ProfileLoadContinuation extends w7.c_2 {
    Object spill0;
    Object spill1;
    int label;
    Object result;
    final DashboardStatsLoader owner;

    public ProfileLoadContinuation(DashboardStatsLoader loader, u7.e_2 completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label flags this as a resumed call before control re-enters
        // loadDashboardStats with this continuation as its last argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDashboardStats(null, null, null, null, this);
    }
}

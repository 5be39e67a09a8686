package com.elralio.aide.ui.profile;

/**
 * States the profile view can be in, declared from Offline through Ready.
 */
public enum ProfileStatus {
    Offline,
    NoCode,
    Calculating,
    NoOrders,
    NeedCost,
    Ready;

    private static final x7.a_2 $ENTRIES = r2.f_2.f(values());
}

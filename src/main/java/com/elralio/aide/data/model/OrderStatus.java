package com.elralio.aide.data.model;

import r2.f_2;

import x7.EnumEntries;

/**
 * OrderIntegrity.fee treats every status other than PAID, CANCELLED or null as unpaid.
 */
public enum OrderStatus {
    PAID,
    PENDING,
    CANCELLED,
    UNKNOWN_STATUS,
    PENDING_FINAL,
    PENDING_PAYMENT;

    private static final EnumEntries $ENTRIES = f_2.f(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

/*
 * Lists six order states; OrderIntegrity.fee stops at CANCELLED and treats PAID like a null
 * status, while other states give OTHER when amounts are missing.
 */
package com.elralio.aide.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum OrderStatus {
    PAID,
    PENDING,
    CANCELLED,
    UNKNOWN_STATUS,
    PENDING_FINAL,
    PENDING_PAYMENT;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

package com.elralio.aide.data.model;

import r2.f_2;

import x7.EnumEntries;

public enum RecognitionStatus {
    /**
     * No constant carries fields; callers can only branch on which one it is.
     */
    RECOGNIZED,
    MANUAL_CONFIRM,
    PENDING_SUPPLEMENT;

    private static final EnumEntries $ENTRIES = f_2.f(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

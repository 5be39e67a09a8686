package com.elralio.aide.ui.order;

import enumentries.EntryList;
import enumsupport.EntryFactory;

/**
 * Declaration order sets the ordinals, so reordering changes them.
 */
public enum OrderFilter {
    ALL,
    REVIEW,
    CANCELLED;

    /**
     * Built from values(), so the entries follow declaration order.
     */
    private static final EntryList $ENTRIES = EntryFactory.create(values());
}

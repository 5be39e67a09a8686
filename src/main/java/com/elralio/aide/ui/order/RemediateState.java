/*
 * Tracks a remediation item's progress. RemediationItem starts in PENDING_REMEDIATE when its mask
 * selects the default.
 */
package com.elralio.aide.ui.order;

public enum RemediateState {
    PENDING_REMEDIATE,
    PICKING_IMAGE,
    REMEDIATED,
    REMEDIATE_FAILED;

    private static final kotlin.enums.EnumEntries<RemediateState> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}

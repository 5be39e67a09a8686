/*
 * Table from RetryState ordinal to case numbers 1 to 3 for RECOGNIZING, RETRY_BACKOFF and
 * UPLOADING; any other state keeps 0.
 */
package com.elralio.aide.ui.order;

import com.elralio.aide.service.retry.RetryPhase;

public abstract class RetryStateMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[RetryPhase.values().length];
        // Each slot is guarded so that a constant missing at run time leaves 0 instead of failing
        // class setup.
        try {
            mapping[RetryPhase.RECOGNIZING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RetryPhase.RETRY_BACKOFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[RetryPhase.UPLOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

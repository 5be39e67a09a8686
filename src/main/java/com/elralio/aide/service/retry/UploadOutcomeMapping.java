/*
 * Builds, once at class load, a table from UploadOutcome ordinals to small switch case numbers.
 */
package com.elralio.aide.service.retry;

/**
 * {@link UploadOutcome} 按 ordinal 的分支映射表（DONE=1, REJECTED=2, NETWORK=3）。
 */
public abstract class UploadOutcomeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UploadOutcome.values().length];
        // Each entry sits in its own try, so a constant missing at run time leaves that slot at 0
        // instead of failing class loading.
        try {
            mapping[UploadOutcome.DONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadOutcome.REJECTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UploadOutcome.NETWORK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }

}

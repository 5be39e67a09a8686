/*
 * Lookup table for switches over ServiceProvider: the entry at each constant's ordinal gives its
 * case number, ALIYUN 1, TENCENT 2, HUAWEI 3, MOCK 4.
 */
package com.elralio.aide.service.voice;

/** ServiceProvider 到 when 分支序号的映射 */
public abstract class ProviderWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from values(), so every ordinal has a slot; a constant not listed stays 0 and
        // falls to the default branch.
        int[] mapping = new int[ServiceProvider.values().length];
        // Each assignment is guarded on its own, so a constant missing at runtime skips only its
        // own entry.
        try {
            mapping[ServiceProvider.ALIYUN.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ServiceProvider.TENCENT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ServiceProvider.HUAWEI.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ServiceProvider.MOCK.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

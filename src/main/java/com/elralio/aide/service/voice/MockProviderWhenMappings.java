/*
 * Lookup table for a switch that handles only MOCK: MOCK's ordinal maps to 1, and every other
 * provider maps to 0, the default branch.
 */
package com.elralio.aide.service.voice;

/** ServiceProvider 到 when 分支序号的映射 */
public abstract class MockProviderWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ServiceProvider.values().length];
        try {
            mapping[ServiceProvider.MOCK.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Builds the same ordinal-to-case table as ProviderSwitchMap, a separate 1-based array with 0 for
 * any provider not listed.
 */
package com.elralio.aide.service.voice;

public abstract class ProviderSwitchMapAlt {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ServiceProvider.values().length];
        // Catching NoSuchFieldError per constant lets the table load even when a listed provider
        // is absent, leaving that slot at 0.
        try {
            mapping[ServiceProvider.ALIYUN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ServiceProvider.TENCENT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ServiceProvider.HUAWEI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ServiceProvider.MOCK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}

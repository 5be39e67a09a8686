/*
 * Maps each AiFeature ordinal to a fixed branch number from 1 to 6, so a switch over the enum can
 * branch on this small int instead of the ordinal.
 */
package com.elralio.aide.service.memory;

/** AiFeature 序号到分支编号的映射 */
public abstract class AiFeatureWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized from the enum at class-load time, so every ordinal has a slot; any
        // slot not assigned below stays 0.
        int[] mapping = new int[AiFeature.values().length];
        // Each assignment sits in its own try, so a constant missing at run time
        // (NoSuchFieldError) skips only that entry instead of failing class initialisation.
        try {
            mapping[AiFeature.SMART_REMINDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AiFeature.ROUTE_OPTIMIZATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AiFeature.RULE_DECOMPOSITION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AiFeature.PROFIT_CALCULATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AiFeature.ONBOARDING_GUIDE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AiFeature.TAG_GENERATION.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}

/*
 * Lists six AI feature kinds. The private entries list wraps values(), so it keeps declaration
 * order.
 */
package com.elralio.aide.service.memory;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** AI 功能类型枚举 */
public enum AiFeature {
    SMART_REMINDER,
    ROUTE_OPTIMIZATION,
    RULE_DECOMPOSITION,
    PROFIT_CALCULATION,
    ONBOARDING_GUIDE,
    TAG_GENERATION;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}

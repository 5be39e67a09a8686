/*
 * Four conversation states, plus a Kotlin EnumEntries list built once from values() when the enum
 * class initializes.
 */
package com.elralio.aide.service.voice;

/**
 * 对话状态枚举
 */
public enum ConversationState {
    NO_ACTIVE,
    ACTIVE,
    SHOULD_PROMPT,
    EXPIRED;

    private static final kotlin.enums.EnumEntries ENTRIES;

    static {
        ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    }
}

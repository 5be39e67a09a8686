package com.elralio.aide.service.voice;

/**
 * 对话状态枚举
 */
public enum ConversationState {
    NO_ACTIVE,
    ACTIVE,
    SHOULD_PROMPT,
    EXPIRED;

    /**
     * Filled once from values(), so it follows declaration order.
     */
    private static final x7.a_2 ENTRIES;

    static {
        ENTRIES = r2.f_2.f(values());
    }
}

/*
 * Value object pairing an intent name with the keywords that trigger it and with named regular
 * expressions that pull slot values out of text. It stores the list and map as given, without
 * copying. equals, hashCode and toString use all three fields.
 */
package com.elralio.aide.service.voice;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.MapsKt;
import kotlin.text.Regex;

/**
 * 意图匹配规则
 * 
 * 定义意图名称、关键字列表和槽位提取器
 * 
 * @property intent 意图名称
 * @property keywords 关键字列表
 * @property slotExtractors 槽位提取器映射表
 */
public final class IntentRule {
    /** 意图名称 */
    private final String intent;
    
    /** 匹配关键字列表 */
    private final List<String> keywords;
    
    /** 槽位名称 -> 槽位提取器 */
    private final Map<String, Regex> slotExtractors;

    /**
     * Arguments are stored as-is, so a caller that later mutates the keyword list changes this
     * rule's equality and hash.
     */
    public IntentRule(
        String intent,
        List<String> keywords,
        Map<String, Regex> slotExtractors
    ) {
        this.intent = intent;
        this.keywords = keywords;
        this.slotExtractors = slotExtractors;
    }
    
    public IntentRule(
        String intent,
        List<String> keywords
    ) {
        // Two-argument form for rules without slots: delegates with an empty map, so
        // slotExtractors is never null from this path.
        this(intent, keywords, MapsKt.emptyMap());
    }

    public final String getIntent() {
        return intent;
    }

    public final List<String> getKeywords() {
        return keywords;
    }

    public final Map<String, Regex> getSlotExtractors() {
        return slotExtractors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntentRule)) {
            return false;
        }
        IntentRule rule = (IntentRule) other;
        return Objects.equals(intent, rule.intent)
                && Objects.equals(keywords, rule.keywords)
                && Objects.equals(slotExtractors, rule.slotExtractors);
    }

    @Override
    public final int hashCode() {
        // Same multiplier-31 scheme as the other value classes; a null intent or keyword list
        // makes this throw.
        int hash = intent.hashCode() * 31;
        hash = (keywords.hashCode() + hash) * 31;
        return slotExtractors.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "IntentRule(intent=" + intent + ", keywords=" + keywords + ", slotExtractors=" + slotExtractors + ")";
    }
}

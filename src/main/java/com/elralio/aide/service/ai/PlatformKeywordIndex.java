/*
 * Maps each Platform to a fixed list of rule keywords and reports which of those keywords appear
 * in a given text.
 */
package com.elralio.aide.service.ai;

import com.elralio.aide.data.model.Platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class PlatformKeywordIndex {
    /**
     * Kotlin's mapOf with several pairs builds a LinkedHashMap, so values() iterates DIDI, GAODE,
     * then T3.
     */
    private final Map<Platform, List<String>> platformKeywords = MapsKt.mapOf(new Pair[]{new Pair(Platform.DIDI, CollectionsKt.listOf(new String[]{"服务分", "口碑值", "冲单奖", "高峰溢价", "调度费", "安全分"})), new Pair(Platform.GAODE, CollectionsKt.listOf(new String[]{"聚合单", "多平台接单", "服务评级", "高峰奖励"})), new Pair(Platform.T3, CollectionsKt.listOf(new String[]{"品质分", "安全分", "冲单奖励", "新司机保护"}))});

    /**
     * 规则拆解：找出规则文本中出现的各平台规则关键词，按平台顺序、去重返回。
     */
    public final List<String> decompose(String ruleText) {
        List<String> terms = new ArrayList<>();
        for (List<String> keywords : platformKeywords.values()) {
            for (String keyword : keywords) {
                // Matching is plain substring search, so text containing 冲单奖励 yields both 冲单奖 from
                // DIDI and 冲单奖励 from T3, while 安全分, listed under both DIDI and T3, is added once.
                if (ruleText.contains(keyword) && !terms.contains(keyword)) {
                    terms.add(keyword);
                }
            }
        }
        return terms;
    }
}

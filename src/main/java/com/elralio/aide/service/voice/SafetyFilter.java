/*
 * Post-processes a response text in three fixed steps: rewrites promises of automatic submission
 * or appeal into manual wording, masks matches of the sensitive patterns with ***, and, for
 * decision-type intents, appends a disclaimer. The disclaimer is added after masking, so the
 * patterns never touch its text.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * 安全过滤器 - 后置内容过滤
 * 防止虚构功能承诺、敏感信息泄露
 */
public final class SafetyFilter {
    private final SystemCapabilityWhitelist capabilityWhitelist;
    /**
     * Intent names matched exactly against the intent argument; they are names RuleEngine emits.
     */
    private static final Set<String> DISCLAIMER_INTENTS = SetsKt.setOf(
        new String[]{"PLATFORM_RECOMMENDATION", "ROUTE_RECOMMENDATION", "QUERY_PLATFORM_REWARD", "APPEAL_ASSISTANCE", "EXPLAIN_RULE"}
    );
    private static final String DISCLAIMER_TEXT = "\n\n以上建议基于历史数据分析，仅供参考，请结合实际情况决策。";
    /**
     * Each pattern replaces the matched text itself, not what follows it: 身份证号 becomes ***号
     * because the shorter alternative matches first, and a 12-digit run keeps its last digit after
     * the first 11 are masked.
     */
    private static final List<Regex> SENSITIVE_PATTERNS = CollectionsKt.listOf(new Regex[]{
        new Regex("\\d{11}"),
        new Regex("身份证|身份证号"),
        new Regex("银行卡|卡号"),
        new Regex("密码|支付密码")
    });

    private static final String TAG = "SafetyFilter";
    public static final SafetyFilterCompanion Companion = new SafetyFilterCompanion();

    public SafetyFilter(SystemCapabilityWhitelist capabilityWhitelist) {
        this.capabilityWhitelist = capabilityWhitelist;
    }

    /**
     * 过滤响应文本
     *
     * @param responseText 原始响应
     * @param intent 意图名称
     * @return 过滤后的响应
     */
    public String filter(String responseText, String intent) {
        Intrinsics.checkNotNullParameter(responseText, "responseText");
        Intrinsics.checkNotNullParameter(intent, "intent");

        String filtered = responseText;

        // 规则1: 改写虚构功能承诺
        if (StringsKt.contains(filtered, "自动提交", false) ||
            StringsKt.contains(filtered, "自动申诉", false)) {
            // Both replacements run whenever either phrase is present; the test above only decides
            // whether to log.
            filtered = StringsKt.replace(filtered, "自动提交", "帮您生成理由，您手动提交", false);
            filtered = StringsKt.replace(filtered, "自动申诉", "帮您准备申诉材料，您手动操作", false);
            Log.d(TAG, "重写虚构功能承诺");
        }

        // 规则2: 脱敏敏感信息
        for (Regex pattern : SENSITIVE_PATTERNS) {
            filtered = pattern.replace(filtered, "***");
        }

        // 规则3: 决策类意图强制加免责声明
        if (DISCLAIMER_INTENTS.contains(intent)) {
            filtered = filtered + DISCLAIMER_TEXT;
        }

        Log.d(TAG, "后置过滤完成: intent=" + intent + ", length=" + filtered.length());
        return filtered;
    }
}

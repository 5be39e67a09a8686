/*
 * Local keyword-based intent recognizer: recognizeIntent trims the text, picks the rule whose
 * matching keyword is the longest substring found, and fills slots for it. Driver-state changes
 * get their state slot from a fixed keyword-to-state map, then the rule's regex extractors add any
 * slot not yet set. A match always scores 0.9, and no match yields UNKNOWN with no slots and 0.0.
 * Both tables are built once in the constructor and only read afterwards.
 */
package com.elralio.aide.service.voice;

import android.util.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

/**
 * 规则引擎 - 基于关键词的本地意图识别和槽位提取
 */
public final class RuleEngine {
    /**
     * Maps each state-change keyword to a driver state name; its keys are exactly the nine
     * keywords of the CHANGE_DRIVER_STATE rule, so whenever that rule wins, some entry here
     * matches too.
     */
    private final Map<String, String> stateKeywordMap;
    /**
     * Intent rules in priority order: when keywords of equal length both match, the rule listed
     * earlier wins.
     */
    private final List<IntentRule> rules;

    private static final String TAG = "RuleEngine";
    public static final RuleEngineCompanion Companion = new RuleEngineCompanion();

    public RuleEngine() {
        // Map iteration follows the order of these pairs, which decides the state when the text
        // holds several keywords.
        this.stateKeywordMap = MapsKt.mapOf(new Pair[]{
            new Pair("接单", "IN_ORDER"),
            new Pair("上客", "DELIVERING"),
            new Pair("接到乘客", "DELIVERING"),
            new Pair("送达", "ON_DUTY"),
            new Pair("到了", "ON_DUTY"),
            new Pair("收车", "OFF_DUTY"),
            new Pair("出车", "ON_DUTY"),
            new Pair("开始接单", "IN_ORDER"),
            new Pair("结束", "OFF_DUTY")
        });
        this.rules = CollectionsKt.listOf(new IntentRule[]{
            // IDENTITY: 驾驶员状态切换
            new IntentRule(
                "CHANGE_DRIVER_STATE",
                CollectionsKt.listOf(new String[]{"接单", "上客", "接到乘客", "送达", "到了", "收车", "出车", "开始接单", "结束"}),
                MapsKt.mapOf(new Pair("state", new Regex("(接单|上客|接到乘客|送达|到了|收车|出车|开始接单|结束)")))
            ),
            // EARNINGS: 数据查询
            new IntentRule(
                "QUERY_DAILY_INCOME",
                CollectionsKt.listOf(new String[]{"赚了", "收入", "流水", "今天赚", "今天收", "昨天赚", "多少钱"})
            ),
            new IntentRule(
                "QUERY_MONTHLY_REPORT",
                CollectionsKt.listOf(new String[]{"月度", "月报", "这个月", "月收入", "提成"})
            ),
            new IntentRule(
                "QUERY_POINTS_LEVEL",
                CollectionsKt.listOf(new String[]{"积分", "等级", "成长值"})
            ),
            // PLATFORM: 平台策略
            new IntentRule(
                "PLATFORM_RECOMMENDATION",
                CollectionsKt.listOf(new String[]{"哪个平台", "开哪个", "平台好", "赚得多", "推荐平台"})
            ),
            new IntentRule(
                "QUERY_PLATFORM_REWARD",
                CollectionsKt.listOf(new String[]{"奖励", "活动", "冲单", "补贴", "政策"})
            ),
            // ROUTE: 路线建议
            new IntentRule(
                "ROUTE_RECOMMENDATION",
                CollectionsKt.listOf(new String[]{"优化路线", "哪里单多", "去哪接单", "路线", "换点"})
            ),
            // APPEAL: 申诉协助
            new IntentRule(
                "APPEAL_ASSISTANCE",
                CollectionsKt.listOf(new String[]{"申诉", "抽成不对", "多收了", "异常"})
            ),
            new IntentRule(
                "APPEAL_FEEDBACK",
                CollectionsKt.listOf(new String[]{"申诉失败", "驳回", "理由是"})
            ),
            // SYSTEM: 系统帮助
            new IntentRule(
                "EXPLAIN_RULE",
                CollectionsKt.listOf(new String[]{"规则什么意思", "解释规则", "怎么看规则"})
            ),
            new IntentRule(
                "QUERY_CAPABILITIES",
                CollectionsKt.listOf(new String[]{"你能做什么", "有哪些功能", "你会什么", "帮我什么"})
            ),
            new IntentRule(
                "ONBOARDING_GUIDE",
                CollectionsKt.listOf(new String[]{"怎么用", "教我", "新手", "引导"})
            ),
            new IntentRule(
                "EXPRESS_PREFERENCE",
                CollectionsKt.listOf(new String[]{"记住", "不喜欢", "讨厌", "喜欢", "偏好"})
            ),
            new IntentRule(
                "QUERY_PREFERENCES",
                CollectionsKt.listOf(new String[]{"你记得我", "我的偏好", "我什么偏好"})
            ),
            new IntentRule(
                "DATA_GOVERNANCE",
                CollectionsKt.listOf(new String[]{"删除数据", "导出数据", "我的数据"})
            ),
            // 日常意图
            new IntentRule(
                "GREETING",
                CollectionsKt.listOf(new String[]{"早上好", "下午好", "晚上好", "你好", "嗨"})
            ),
            new IntentRule(
                "CHITCHAT",
                CollectionsKt.listOf(new String[]{"今天怎么样", "天气", "聊聊"})
            ),
            new IntentRule(
                "THANKS",
                CollectionsKt.listOf(new String[]{"谢谢", "感谢", "多谢", "你真棒"})
            ),
            new IntentRule(
                "UPLOAD_ORDER_REMINDER",
                CollectionsKt.listOf(new String[]{"上传订单", "截图", "记账"})
            )
        });
    }

    /**
     * 识别意图
     *
     * @param text 待识别文本
     * @return IntentResult
     */
    public final IntentResult recognizeIntent(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        // Only leading and trailing whitespace is removed; inner spaces stay, so a keyword split
        // by a space does not match.
        String normalized = StringsKt.trim((CharSequence) text).toString();

        // 取文本中包含的最长关键词
        IntentRule bestRule = null;
        // The strictly-greater test below keeps the first keyword of a given length; for 申诉失败 the
        // 4-character APPEAL_FEEDBACK keyword beats the 2-character 申诉 of APPEAL_ASSISTANCE.
        int bestKeywordLength = 0;
        String matchedKeyword = null;

        for (IntentRule rule : this.rules) {
            for (String keyword : rule.getKeywords()) {
                // Case-sensitive substring test. For 今天赚了多少钱: 赚了 sets length 2, 今天赚 raises it to
                // 3, and 多少钱, also 3, does not replace it.
                if (StringsKt.contains(normalized, keyword, false) && keyword.length() > bestKeywordLength) {
                    bestRule = rule;
                    bestKeywordLength = keyword.length();
                    matchedKeyword = keyword;
                }
            }
        }

        if (bestRule == null) {
            Map<String, String> empty = MapsKt.emptyMap();
            return new IntentResult("UNKNOWN", empty, 0.0);
        }

        IntentRule rule = bestRule;
        String matched = matchedKeyword;
        Log.d(TAG, "规则匹配: intent=" + rule.getIntent() + ", keyword=" + matched);

        // 提取槽位
        String intent = rule.getIntent();
        Map<String, String> slots = new LinkedHashMap<>();

        // 1. 特殊槽位处理: 状态切换
        if (intent.equals("CHANGE_DRIVER_STATE")) {
            // Takes the first map entry whose keyword occurs, not the longest or the earliest in
            // the text: 结束接单 yields IN_ORDER because 接单 is checked before 结束.
            Iterator<Map.Entry<String, String>> iterator = this.stateKeywordMap.entrySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Map.Entry<String, String> entry = iterator.next();
                String keyword = entry.getKey();
                String state = entry.getValue();

                if (StringsKt.contains(normalized, keyword, false)) {
                    slots.put("state", state);
                    break;
                }
            }
        }

        // 2. 常规槽位提取，已有的槽位不覆盖
        Iterator<Map.Entry<String, Regex>> it = rule.getSlotExtractors().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Regex> entry = it.next();
            String slotName = entry.getKey();
            Regex pattern = entry.getValue();

            // Uses the first regex match and its group 1; for CHANGE_DRIVER_STATE the state slot
            // is already set by step 1, so the regex result never replaces the map's state.
            MatchResult match = pattern.find(normalized, 0);
            if (match != null && !slots.containsKey(slotName)) {
                slots.put(slotName, match.getGroupValues().get(1));
            }
        }

        // Fixed score for any keyword hit, whatever the keyword length or how many keywords
        // matched.
        double confidence = 0.9;
        return new IntentResult(intent, slots, confidence);
    }

}

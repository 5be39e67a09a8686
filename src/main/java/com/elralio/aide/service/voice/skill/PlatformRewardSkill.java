/*
 * Looks up pricing rules for the spoken platform in a city, defaulting to Chengdu, and reads the
 * first rule back through its toString. A blank or missing platform skips the DAO and asks which
 * platform to query. A named platform with no rules asks for a screenshot of its reward page
 * instead.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.data.local.dao.PricingRuleDao;
import com.elralio.aide.data.model.PricingRule;
import com.elralio.aide.service.ai.PlatformKeywordIndex;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

/**
 * 意图：平台奖励查询。
 */
public final class PlatformRewardSkill implements AsyncRequestHandler {

    private final PricingRuleDao pricingRuleDao;

    private final PlatformKeywordIndex ruleDecompositionEngine;

    private final String intent;

    public PlatformRewardSkill(PricingRuleDao pricingRuleDao,
                               PlatformKeywordIndex ruleDecompositionEngine) {
        // Only the keyword index is null-checked. pricingRuleDao is stored as given and is
        // dereferenced only when a non-blank platform arrives.
        Intrinsics.checkNotNullParameter(ruleDecompositionEngine, "ruleDecompositionEngine");
        this.pricingRuleDao = pricingRuleDao;
        this.ruleDecompositionEngine = ruleDecompositionEngine;
        this.intent = "QUERY_PLATFORM_REWARD";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        String platform = (String) entities.get("platform");
        if (platform == null) platform = "";
        String city = (String) entities.get("city");
        if (city == null) city = "成都";

        List<PricingRule> rules;
        // isBlank treats whitespace-only input like "  " the same as no platform, so the DAO is
        // not queried for it.
        if (!StringsKt.isBlank(platform)) {
            rules = pricingRuleDao.getRulesByPlatformAndCity(platform, city);
        } else {
            rules = CollectionsKt.emptyList();
        }

        SkillResponse response;
        if (rules.isEmpty()) {
            if (!StringsKt.isBlank(platform)) {
                response = new SkillResponse("我还没找到" + platform + "的最新奖励规则。您可以截图奖励页面传给我，我马上分析。", false, null, 62);
            } else {
                response = new SkillResponse("请告诉我您想查询哪个平台的奖励？比如滴滴、高德、曹操等。", false, null, 62);
            }
        } else {
            // Only the first rule is spoken, so the DAO's ordering picks it and
            // PricingRule.toString decides the wording.
            PricingRule pricingRule = (PricingRule) CollectionsKt.first(rules);
            String ruleText = pricingRule.toString();
            // Throws if toString returned null, before any response is built.
            Intrinsics.checkNotNullParameter(ruleText, "ruleText");
            response = new SkillResponse("根据师傅们上传的规则，" + platform + "的奖励政策是：" + ruleText + "。", false, null, 62);
        }
        return response;
    }
}

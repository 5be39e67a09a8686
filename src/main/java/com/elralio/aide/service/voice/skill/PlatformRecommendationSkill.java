/*
 * Recommends a platform by asking PlatformComparisonBuilder for comparisons at a base amount and
 * time period taken from the entities. It then speaks the first comparison's display name and
 * actual amount, rounded to one decimal. Missing or unparsable input falls back to 30.0 and the
 * morning off-peak period. An empty comparison list gets a prompt to upload more order
 * screenshots.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.service.profit.PlatformComparison;
import com.elralio.aide.service.profit.PlatformComparisonBuilder;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;
import dedup.DedupHelpers;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Map;

/**
 * 意图：平台推荐。
 */
public final class PlatformRecommendationSkill implements AsyncRequestHandler {

    private final PlatformComparisonBuilder platformComparisonService;

    private final String intent;

    private final String platformName;

    public PlatformRecommendationSkill(PlatformComparisonBuilder platformComparisonService) {
        Intrinsics.checkNotNullParameter(platformComparisonService, "platformComparisonService");
        this.platformComparisonService = platformComparisonService;
        this.intent = "PLATFORM_RECOMMENDATION";
        this.platformName = "";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        // "45.5" parses to 45.5; a missing entity, "" or "abc" all fall back to 30.0.
        String baseAmountStr = (String) entities.get("baseAmount");
        double baseAmount;
        if (baseAmountStr != null) {
            Double b = StringsKt.toDoubleOrNull(baseAmountStr);
            baseAmount = b != null ? b : 30.0;
        } else {
            baseAmount = 30.0;
        }

        String distanceStr = (String) entities.get("distance");
        if (distanceStr != null) {
            Double d = StringsKt.toDoubleOrNull(distanceStr);
            if (d != null) {
                d.doubleValue();
            }
        }

        String currentPeriod = (String) entities.get("currentPeriod");
        if (currentPeriod == null) {
            // With no currentPeriod entity the morning off-peak label is passed, so the builder
            // always receives a non-null period.
            currentPeriod = "上午平峰";
        }

        // Only the first entry is spoken, so the builder's list order decides which platform is
        // recommended.
        List<PlatformComparison> comparisons = platformComparisonService.buildComparisons(baseAmount, currentPeriod);
        SkillResponse response;
        if (comparisons.isEmpty()) {
            response = new SkillResponse("还没有足够的历史数据为您推荐平台。请多上传订单截图，我会越来越准的。", false, null, 62);
        } else {
            PlatformComparison best = CollectionsKt.first(comparisons);
            Object[] args = new Object[1];
            String text = best.getPlatform().getDisplayName();
            double actualAmount = best.getActualAmount();
            Double actualAmount$ = actualAmount;
            args[0] = actualAmount$;
            // "%.1f" rounds half-up in the default locale: 52.36 becomes "52.4", or "52,4" in
            // locales that use a decimal comma.
            response = new SkillResponse(DedupHelpers.concatFive("基于您过去一周的数据，推荐：", text, "，预估收益最高（¥", String.format("%.1f", args), "）。注意：市场实时变化，此建议仅供参考，请结合实际情况决策。"), false, null, 62);
        }
        return response;
    }
}

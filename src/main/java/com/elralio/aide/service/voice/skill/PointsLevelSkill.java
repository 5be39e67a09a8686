/*
 * Turns a spoken point count into a reply giving the balance, the level and the points still
 * needed to level up. PointsInfoResolver.resolveInfo computes all three; this skill only parses
 * the number and assembles the sentence.
 */
package com.elralio.aide.service.voice.skill;

import kotlin.jvm.internal.Intrinsics;
import com.elralio.aide.service.voice.AsyncRequestHandler;
import com.elralio.aide.service.voice.SkillResponse;
import kotlin.coroutines.Continuation;
import dedup.DedupHelpers;
import app.points.PointsInfo;
import app.points.PointsInfoResolver;
import app.points.PointsLevel;
import kotlin.text.StringsKt;

import java.util.Map;

/**
 * 意图：积分等级查询。
 */
public final class PointsLevelSkill implements AsyncRequestHandler {

    private final PointsInfoResolver pointsRuleEngine;

    private final String intent;

    public PointsLevelSkill(PointsInfoResolver pointsRuleEngine) {
        Intrinsics.checkNotNullParameter(pointsRuleEngine, "pointsRuleEngine");
        this.pointsRuleEngine = pointsRuleEngine;
        this.intent = "QUERY_POINTS_LEVEL";
    }

    @Override
    public Object process(Map entities, Continuation continuation) {
        String pointsStr = (String) entities.get("points");
        // A missing entity or a non-integer such as "1.5" or "abc" becomes 0, so the resolver is
        // asked about 0 points instead of the call failing.
        int points = 0;
        if (pointsStr != null) {
            Integer p = StringsKt.toIntOrNull(pointsStr);
            points = p != null ? p : 0;
        }

        PointsInfo info = pointsRuleEngine.resolveInfo(points);
        int balance = info.getBalance();
        PointsLevel level = info.getLevel();
        int pointsToNext = info.getPointsToNextLevel();

        // The level is appended through its toString, so its spoken form depends on PointsLevel.
        // The remaining points and closing clause go through DedupHelpers.appendIntAndString.
        String text = DedupHelpers.appendIntAndString(
                new StringBuilder("您当前有").append(balance)
                        .append("积分，属于").append(level).append("等级，再赚"),
                pointsToNext, "分即可升级，解锁更多功能。");
        return new SkillResponse(text, false, null, 62);
    }
}

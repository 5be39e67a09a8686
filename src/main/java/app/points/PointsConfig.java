/*
 * Builds a fixed points rule set as one JSON tree in the constructor, then answers level lookups
 * from it. The tree holds per-action earn rules (points, enabled flag, daily limit and
 * description), a top-level daily earn cap and spend rules without daily limits. It also holds
 * four levels with rising minimum points and growing feature lists, plus growth bonuses, accuracy
 * parameters and a daily estimate base. Of these, only the levels array is read here. findLevel
 * re-parses it into LevelConfig objects on each call, sorts them, and returns the first whose
 * minimum the given experience reaches.
 */
package app.points;

import app.coordinator.SortComparator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PointsConfig {
    private static final String TAG = "PointsConfigEngine";
    public static final Companion Companion = new Companion();
    /**
     * Assigned once, at the end of the constructor, after the whole tree is built. findLevel reads
     * it.
     */
    private JSONObject config;

    public PointsConfig() {
        // JSONObject.put declares the checked JSONException. The catch rethrows any failure
        // unchanged, so the constructor needs no throws clause and no object is created if the
        // build fails.
        try {
            JSONObject json = new JSONObject();

            // earn 规则
            JSONObject earn = new JSONObject();

            JSONObject orderUpload = new JSONObject();
            orderUpload.put("points", 10);
            orderUpload.put("enabled", true);
            orderUpload.put("dailyLimit", 5);
            orderUpload.put("description", "\u4e0a\u4f20\u8ba2\u5355\u622a\u56fe");
            earn.put("order_upload", orderUpload);

            JSONObject qualityData = new JSONObject();
            qualityData.put("points", 5);
            qualityData.put("enabled", true);
            qualityData.put("dailyLimit", -1);
            qualityData.put("description", "\u9ad8\u8d28\u91cf\u8bc6\u522b");
            earn.put("quality_data", qualityData);

            JSONObject consecutive = new JSONObject();
            consecutive.put("points", 20);
            consecutive.put("enabled", true);
            consecutive.put("dailyLimit", 1);
            consecutive.put("description", "\u8fde\u7eed7\u5929\u4e0a\u4f20");
            earn.put("consecutive_7days", consecutive);

            JSONObject feedback = new JSONObject();
            feedback.put("points", 5);
            feedback.put("enabled", true);
            feedback.put("dailyLimit", -1);
            feedback.put("description", "\u53cd\u9988\u5efa\u8bae\u6709\u7528");
            earn.put("feedback_useful", feedback);

            JSONObject crowdsource = new JSONObject();
            crowdsource.put("points", 100);
            crowdsource.put("enabled", true);
            crowdsource.put("dailyLimit", -1);
            crowdsource.put("description", "\u4f17\u5305\u63d0\u4ea4\u89c4\u5219\u5ba1\u6838\u901a\u8fc7");
            earn.put("crowdsource_approved", crowdsource);

            json.put("earn", earn);
            // This cap sits beside the earn map, not inside any one rule.
            json.put("dailyEarnLimit", 50);

            // spend 规则
            JSONObject spend = new JSONObject();

            // Spend rules carry only points, enabled and description, with no dailyLimit.
            JSONObject advancedAnalysis = new JSONObject();
            advancedAnalysis.put("points", 50);
            advancedAnalysis.put("enabled", true);
            advancedAnalysis.put("description", "\u5151\u6362\u9ad8\u7ea7\u5206\u6790\u62a5\u544a");
            spend.put("advanced_analysis", advancedAnalysis);

            JSONObject appealAssist = new JSONObject();
            appealAssist.put("points", 30);
            appealAssist.put("enabled", true);
            appealAssist.put("description", "\u5151\u6362\u7533\u8bc9\u6750\u6599\u6a21\u677f");
            spend.put("appeal_assist", appealAssist);

            JSONObject routePlan = new JSONObject();
            routePlan.put("points", 20);
            routePlan.put("enabled", true);
            routePlan.put("description", "\u5151\u6362\u8def\u7ebf\u89c4\u5212\u6b21\u6570");
            spend.put("route_planning", routePlan);

            json.put("spend", spend);

            // levels 数组
            JSONArray levels = new JSONArray();

            // Levels are listed with minimum points 0, 100, 500 and 2000. Each level's feature
            // list repeats the previous one and adds to it.
            JSONObject level1 = new JSONObject();
            level1.put("name", "\u89c1\u4e60");
            level1.put("minPoints", 0);
            level1.put("benefits", "\u57fa\u7840\u529f\u80fd");
            JSONArray features1 = new JSONArray();
            features1.put("basic");
            level1.put("features", features1);
            levels.put(level1);

            JSONObject level2 = new JSONObject();
            level2.put("name", "\u719f\u7ec3");
            level2.put("minPoints", 100);
            level2.put("benefits", "\u89e3\u9501\u6708\u5ea6\u62a5\u544a");
            JSONArray features2 = new JSONArray();
            features2.put("basic");
            features2.put("monthly_report");
            level2.put("features", features2);
            levels.put(level2);

            JSONObject level3 = new JSONObject();
            level3.put("name", "\u8d44\u6df1");
            level3.put("minPoints", 500);
            level3.put("benefits", "\u89e3\u9501\u7533\u8bc9\u6750\u6599+\u9ad8\u7ea7\u8def\u7ebf");
            JSONArray features3 = new JSONArray();
            features3.put("basic");
            features3.put("monthly_report");
            features3.put("appeal_material");
            features3.put("advanced_route");
            level3.put("features", features3);
            levels.put(level3);

            JSONObject level4 = new JSONObject();
            level4.put("name", "\u91d1\u724c");
            level4.put("minPoints", 2000);
            level4.put("benefits", "\u5168\u529f\u80fd\u89e3\u9501+\u4e13\u5c5e\u6807\u8bc6");
            JSONArray features4 = new JSONArray();
            features4.put("basic");
            features4.put("monthly_report");
            features4.put("appeal_material");
            features4.put("advanced_route");
            features4.put("exclusive_badge");
            features4.put("priority_support");
            level4.put("features", features4);
            levels.put(level4);

            json.put("levels", levels);

            // growth 规则
            JSONObject growth = new JSONObject();
            // Growth, accuracy and estimate values are only stored in the tree; nothing in this
            // class reads them.
            growth.put("perOrder", 10);
            growth.put("qualityBonus", 5);
            growth.put("consecutiveBonus", 20);
            growth.put("newPlatformBonus", 15);
            growth.put("functionBonus", 2);
            json.put("growth", growth);

            // accuracy 规则
            JSONObject accuracy = new JSONObject();
            accuracy.put("base", 0.5);
            accuracy.put("perOrder", 0.005);
            accuracy.put("max", 0.95);
            json.put("accuracy", accuracy);

            // estimate 规则
            JSONObject estimate = new JSONObject();
            estimate.put("dailyBase", 50.0);
            json.put("estimate", estimate);

            this.config = json;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final LevelConfig findLevel(int experience) {
        // A missing or non-array "levels" key gives null here, which leads to the empty-list
        // branch.
        JSONArray levelsJson = this.config.optJSONArray("levels");
        Iterable levels;
        if (levelsJson != null) {
            List parsed = new ArrayList();
            int len = levelsJson.length();
            for (int i = 0; i < len; i++) {
                JSONObject lj = levelsJson.optJSONObject(i);
                // Entries that are not JSON objects are skipped, not turned into default levels.
                if (lj == null) continue;

                JSONArray featArr = lj.optJSONArray("features");
                List features = new ArrayList();
                if (featArr != null) {
                    int featLen = featArr.length();
                    for (int j = 0; j < featLen; j++) {
                        // Missing feature entries become empty strings, so the list keeps one
                        // entry per array slot.
                        String feat = featArr.optString(j, "");
                        Intrinsics.checkNotNullExpressionValue(feat, "optString(...)");
                        features.add(feat);
                    }
                }

                String name = lj.optString("name", "");
                Intrinsics.checkNotNullExpressionValue(name, "optString(...)");

                // A level without minPoints gets 0, so any non-negative experience reaches it.
                int minPoints = lj.optInt("minPoints", 0);

                String benefits = lj.optString("benefits", "");
                Intrinsics.checkNotNullExpressionValue(benefits, "optString(...)");

                parsed.add(new LevelConfig(name, minPoints, benefits, features));
            }
            levels = parsed;
        } else {
            levels = CollectionsKt.emptyList();
        }

        // sortedWith returns a new sorted list and leaves the parsed list as it was. The
        // comparator's order decides which matching level wins. With minPoints sorted in
        // descending order, experience 600 matches 2000 (no), then 500 (yes), and returns the 500
        // level. With ascending order, the 0 level would match first.
        List sorted = CollectionsKt.sortedWith(levels, new SortComparator(20));

        for (LevelConfig level : (List<LevelConfig>) sorted) {
            // The first level in sorted order whose minimum is at or below the experience is
            // returned.
            if (experience >= level.getMinPoints()) {
                return level;
            }
        }

        // Reached only when no level matched, for example with negative experience against these
        // levels. The last level in sorted order is then returned.
        LevelConfig last = (LevelConfig) CollectionsKt.lastOrNull(sorted);
        if (last != null) {
            return last;
        }

        // Used only when the levels list is empty. It rebuilds the first configured level: the
        // same name and benefits, 0 points and only the "basic" feature.
        return new LevelConfig("\u89c1\u4e60", 0, "\u57fa\u7840\u529f\u80fd", CollectionsKt.listOf("basic"));
    }

    // Rethrows a checked exception unchanged without declaring or wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Backing type for PointsConfig.Companion. It has no members.
     */
    public static final class Companion {
    }
}

/*
 * An immutable snapshot of one driver's memory: cognitive tags, feedback scores, past performance,
 * route and area lists, platform preference, cost parameters, used features and growth progress.
 * The constructor applies defaultMask before its null checks, and equals, hashCode and toString
 * cover all thirteen fields. Only the two tag lists and usedFeatures have getters.
 */
package com.elralio.aide.service.memory;

import com.elralio.aide.data.model.CognitiveMemory;

import dedup.DedupHelpers;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 记忆上下文：汇总司机的认知标签、反馈、历史绩效、路线与平台偏好、成本参数及功能使用情况
 */

public final class MemoryContext {

    /**
     * Required: no default bit covers it, because bit 1 is never tested, and the constructor
     * rejects null.
     */
    private final String driverUUID;
    private final List<CognitiveMemory> permanentTags;
    private final List<CognitiveMemory> highConfidenceTags;
    /**
     * Takes a LinkedHashMap as given, so insertion order is kept; bit 8 swaps it for an empty map.
     */
    private final Map<String, Double> feedbackHistory;
    /**
     * Nullable: bit 0x10 forces null, and otherwise whatever was passed, including null, is kept.
     */
    private final HistoricalPerformance historicalPerformance;

    /**
     * The element type is Object, so entries carry no type here.
     */
    private final List<Object> preferredRoutes;
    private final List<String> avoidedAreas;
    private final List<CognitiveMemory> routeWeights;
    private final List<String> focusPoints;
    private final Map<String, Double> platformPreference;
    /**
     * Nullable: no null check runs on it, and bit 0x400 forces null.
     */
    private final CostParams costParams;
    private final List<String> usedFeatures;

    /**
     * Set to 0.0 when bit 0x1000 is on.
     */
    private final double growthProgress;

    /**
     * Parameter order fixes the bits: 2 permanentTags, 4 highConfidenceTags, 8 feedbackHistory,
     * 0x10 historicalPerformance, 0x20 through 0x100 the four route lists, 0x200
     * platformPreference, 0x400 costParams, 0x800 usedFeatures, 0x1000 growthProgress. Lists
     * default to the shared empty list and maps to an empty map.
     */
    public MemoryContext(
            String driverUUID,
            List<CognitiveMemory> permanentTags,
            List<CognitiveMemory> highConfidenceTags,
            LinkedHashMap<String, Double> feedbackHistory,
            HistoricalPerformance historicalPerformance,
            List<Object> preferredRoutes,
            List<String> avoidedAreas,
            List<CognitiveMemory> routeWeights,
            List<String> focusPoints,
            LinkedHashMap<String, Double> platformPreference,
            CostParams costParams,
            List<String> usedFeatures,
            double growthProgress,
            int defaultMask) {
        // Each set bit in defaultMask replaces the matching argument with its default value.
        List permanentTagsValue = (defaultMask & 2) != 0 ? EmptyList.INSTANCE : permanentTags;
        // For example, mask 0x1006 (0x1000|4|2) uses empty lists for both tag lists and 0.0 for
        // growthProgress, and keeps every other argument.
        List highConfidenceTagsValue = (defaultMask & 4) != 0 ? EmptyList.INSTANCE : highConfidenceTags;
        Map feedbackHistoryValue = (defaultMask & 8) != 0 ? MapsKt.emptyMap() : feedbackHistory;
        // Starts as null and takes the argument only when bit 0x400 is clear, the same outcome as
        // the ternaries around it.
        CostParams costParamsValue = null;
        List preferredRoutesValue = (defaultMask & 0x20) != 0 ? EmptyList.INSTANCE : preferredRoutes;
        List avoidedAreasValue = (defaultMask & 0x40) != 0 ? EmptyList.INSTANCE : avoidedAreas;
        List routeWeightsValue = (defaultMask & 0x80) != 0 ? EmptyList.INSTANCE : routeWeights;
        List focusPointsValue = (defaultMask & 0x100) != 0 ? EmptyList.INSTANCE : focusPoints;
        Map platformPreferenceValue = (defaultMask & 0x200) != 0 ? MapsKt.emptyMap() : platformPreference;
        if ((defaultMask & 0x400) == 0) {
            costParamsValue = costParams;
        }
        List usedFeaturesValue = (defaultMask & 0x800) != 0 ? EmptyList.INSTANCE : usedFeatures;
        // The null checks run after the defaults, so a null list passed with its bit set is
        // accepted; a null with the bit clear throws, naming the parameter.
        Intrinsics.checkNotNullParameter(driverUUID, "driverUUID");
        Intrinsics.checkNotNullParameter(permanentTagsValue, "permanentTags");
        Intrinsics.checkNotNullParameter(highConfidenceTagsValue, "highConfidenceTags");
        Intrinsics.checkNotNullParameter(feedbackHistoryValue, "feedbackHistory");
        Intrinsics.checkNotNullParameter(preferredRoutesValue, "preferredRoutes");
        Intrinsics.checkNotNullParameter(avoidedAreasValue, "avoidedAreas");
        Intrinsics.checkNotNullParameter(routeWeightsValue, "routeWeights");
        Intrinsics.checkNotNullParameter(focusPointsValue, "focusPoints");
        Intrinsics.checkNotNullParameter(platformPreferenceValue, "platformPreference");
        Intrinsics.checkNotNullParameter(usedFeaturesValue, "usedFeatures");
        // These two are resolved after the checks because neither is checked: one is nullable and
        // the other is a primitive.
        HistoricalPerformance historicalPerformanceValue = (defaultMask & 0x10) != 0 ? null : historicalPerformance;
        double growthProgressValue = (defaultMask & 0x1000) != 0 ? 0.0 : growthProgress;
        this.driverUUID = driverUUID;
        // Lists and maps are stored as given, with no copy, so a caller that later changes a
        // mutable argument changes this snapshot too.
        this.permanentTags = permanentTagsValue;
        this.highConfidenceTags = highConfidenceTagsValue;
        this.feedbackHistory = feedbackHistoryValue;
        this.historicalPerformance = historicalPerformanceValue;
        this.preferredRoutes = preferredRoutesValue;
        this.avoidedAreas = avoidedAreasValue;
        this.routeWeights = routeWeightsValue;
        this.focusPoints = focusPointsValue;
        this.platformPreference = platformPreferenceValue;
        this.costParams = costParamsValue;
        this.usedFeatures = usedFeaturesValue;
        this.growthProgress = growthProgressValue;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public final List<CognitiveMemory> getHighConfidenceTags() {
        return highConfidenceTags;
    }

    public final List<CognitiveMemory> getPermanentTags() {
        return permanentTags;
    }

    public final List<String> getUsedFeatures() {
        return usedFeatures;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MemoryContext)) return false;
        MemoryContext other = (MemoryContext) o;
        // Compares fields in declaration order with the null-safe areEqual; lists and maps compare
        // by content.
        if (!Intrinsics.areEqual(this.driverUUID, other.driverUUID)) return false;
        if (!Intrinsics.areEqual(this.permanentTags, other.permanentTags)) return false;
        if (!Intrinsics.areEqual(this.highConfidenceTags, other.highConfidenceTags)) return false;
        if (!Intrinsics.areEqual(this.feedbackHistory, other.feedbackHistory)) return false;
        if (!Intrinsics.areEqual(this.historicalPerformance, other.historicalPerformance)) return false;
        if (!Intrinsics.areEqual(this.preferredRoutes, other.preferredRoutes)) return false;
        if (!Intrinsics.areEqual(this.avoidedAreas, other.avoidedAreas)) return false;
        if (!Intrinsics.areEqual(this.routeWeights, other.routeWeights)) return false;
        if (!Intrinsics.areEqual(this.focusPoints, other.focusPoints)) return false;
        if (!Intrinsics.areEqual(this.platformPreference, other.platformPreference)) return false;
        if (!Intrinsics.areEqual(this.costParams, other.costParams)) return false;
        if (!Intrinsics.areEqual(this.usedFeatures, other.usedFeatures)) return false;
        // Double.compare makes NaN equal to itself and keeps 0.0 and -0.0 apart.
        return Double.compare(this.growthProgress, other.growthProgress) == 0;
    }

    @Override
    public final int hashCode() {
        // driverUUID needs no null guard because the constructor already rejected null.
        int result = this.driverUUID.hashCode() * 31;
        result = DedupHelpers.hashListMix(this.permanentTags, result, 31);
        result = DedupHelpers.hashListMix(this.highConfidenceTags, result, 31);
        result = (result + this.feedbackHistory.hashCode()) * 31;
        // The two nullable fields, historicalPerformance and costParams, contribute 0 when null.
        int historicalPerformanceHash = this.historicalPerformance == null ? 0 : this.historicalPerformance.hashCode();
        result = (result + historicalPerformanceHash) * 31;
        result = DedupHelpers.hashListMix(this.preferredRoutes, result, 31);
        result = DedupHelpers.hashListMix(this.avoidedAreas, result, 31);
        result = DedupHelpers.hashListMix(this.routeWeights, result, 31);
        result = DedupHelpers.hashListMix(this.focusPoints, result, 31);
        result = (result + this.platformPreference.hashCode()) * 31;
        int costParamsHash = this.costParams == null ? 0 : this.costParams.hashCode();
        result = (result + costParamsHash) * 31;
        result = DedupHelpers.hashListMix(this.usedFeatures, result, 31);
        // The last field is added without multiplying by 31, which closes the chain.
        return result + Double.hashCode(this.growthProgress);
    }

    @Override
    public final String toString() {
        String driverUUID = this.driverUUID;
        List<CognitiveMemory> permanentTags = this.permanentTags;
        List<CognitiveMemory> highConfidenceTags = this.highConfidenceTags;
        Map<String, Double> feedbackHistory = this.feedbackHistory;
        HistoricalPerformance historicalPerformance = this.historicalPerformance;
        List<Object> preferredRoutes = this.preferredRoutes;
        List<String> avoidedAreas = this.avoidedAreas;
        List<CognitiveMemory> routeWeights = this.routeWeights;
        List<String> focusPoints = this.focusPoints;
        Map<String, Double> platformPreference = this.platformPreference;
        CostParams costParams = this.costParams;
        List<String> usedFeatures = this.usedFeatures;
        double growthProgress = this.growthProgress;
        // Prints every field in declaration order; a null historicalPerformance or costParams
        // appears as null.
        return "MemoryContext(driverUUID=" + driverUUID + ", permanentTags=" + permanentTags + ", highConfidenceTags="
                + highConfidenceTags + ", feedbackHistory=" + feedbackHistory + ", historicalPerformance="
                + historicalPerformance + ", preferredRoutes=" + preferredRoutes + ", avoidedAreas=" + avoidedAreas
                + ", routeWeights=" + routeWeights + ", focusPoints=" + focusPoints + ", platformPreference="
                + platformPreference + ", costParams=" + costParams + ", usedFeatures=" + usedFeatures
                + ", growthProgress=" + growthProgress + ")";
    }
}

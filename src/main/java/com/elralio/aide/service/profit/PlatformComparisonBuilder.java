/*
 * For every Platform entry, splits an estimated trip income, scaled by a time-slot multiplier,
 * into commission and take-home pay. It scores each platform from both figures and returns the
 * entries sorted by SortComparator.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;

import app.coordinator.SortComparator;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.enums.EnumEntries;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PlatformComparisonBuilder {
   private final Map<String, Double> timeMultipliers;

   public PlatformComparisonBuilder() {
      this.timeMultipliers = MapsKt.mapOf(new Pair[]{new Pair("早高峰", 1.5), new Pair("上午平峰", 1.0), new Pair("午高峰", 1.2), new Pair("下午平峰", 0.9), new Pair("晚高峰", 1.6), new Pair("夜间", 1.3), new Pair("深夜", 0.8)});
   }

   public final List<PlatformComparison> buildComparisons(double estimatedIncome, String timeSlot) {
      // A slot name missing from the map leaves the income unchanged.
      Double multiplier = this.timeMultipliers.get(timeSlot);
      double finalAmount = estimatedIncome * (multiplier != null ? multiplier : 1.0);
      EnumEntries entries = Platform.getEntries();
      List comparisons = new ArrayList(CollectionsKt.collectionSizeOrDefault(entries, 10));

      for (Object element : entries) {
         Platform platform = (Platform) element;
         double commission = finalAmount * platform.getCommissionRate();
         double actualAmount = finalAmount - commission;
         // Example: an income of 100.0 at multiplier 1.5 becomes 150.0. A rate of 0.2 gives
         // commission 30.0, actual 120.0, and a score of 0.8×30 + 120×0.4 + 25 = 97.0.
         double score = (1.0 - platform.getCommissionRate()) * 30 + actualAmount * 0.4 + 25.0;
         comparisons.add(new PlatformComparison(platform, finalAmount, commission, actualAmount, platform.getCommissionRate(), score));
      }

      return CollectionsKt.sortedWith(comparisons, new SortComparator(23));
   }
}

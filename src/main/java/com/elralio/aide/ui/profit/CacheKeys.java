/*
 * Turns a list of cost gaps, or a pair of values, into a short cache key.
 */
package com.elralio.aide.ui.profit;

import dedup.DedupHelpers;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CacheKeys {
    // Short hex key describing either the cost gaps or the two formatted values.
    public static String buildKey(List costGaps, double firstValue, double secondValue) {
        Intrinsics.checkNotNullParameter(costGaps, "costGaps");
        // A non-empty gap list always wins and the two values are ignored; only an empty list
        // falls back to the pattern %.2f/%.2f.
        String gapsText = !costGaps.isEmpty() ? "gap:" + String.join(",", (List<String>) costGaps) : String.format("%.2f/%.2f", Double.valueOf(firstValue), Double.valueOf(secondValue));
        return DedupHelpers.concat("c", Integer.toHexString(gapsText.hashCode()));
    }
}

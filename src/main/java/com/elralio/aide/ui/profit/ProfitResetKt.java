package com.elralio.aide.ui.profit;

/**
 * Holds the static reset that drops cached profit state.
 */
public final class ProfitResetKt {
    // Clears the cached profit data kept by the fragment and the line cache.
    public static void reset() {
        ProfitCalculationFragment.Companion.getStatsCache().clear();
        ProfitCalculationFragment.Companion.setLastDriverUid(null);
        ProfitLineCache.clearCache();
    }
}

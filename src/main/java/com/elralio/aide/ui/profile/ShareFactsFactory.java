/*
 * Builds a ShareFacts from a ProfitResult. Expense is the non-negative energy cost plus the range
 * fixed cost, and flow is the total flow. The hourly rate comes from the first available rate
 * level, or from the real hourly rate when no level is available. That rate is kept only when it
 * is usable.
 */
package com.elralio.aide.ui.profile;

import com.elralio.aide.data.model.HourlyRateLevel;
import com.elralio.aide.data.model.ProfitResult;
import com.elralio.aide.ui.profit.ProfitCalculator;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.Iterator;

/**
 * 把本期收益结果（[ProfitResult]）压成可填占位的事实（[ShareFacts]）。
 */
public final class ShareFactsFactory {

    public static ShareFacts buildFacts(Period kind, LocalDate start, ProfitResult result, boolean costMissing) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(result, "result");

        // Negative energy cost is clamped to 0 so it cannot lower the expense; for example, -5.0
        // becomes 0.0.
        double energyCost = result.getEnergyCost() > 0.0 ? result.getEnergyCost() : 0.0;
        BigDecimal expense = ProfitCalculator.toScale2(energyCost).add(ProfitCalculator.toScale2(result.getRangeFixedCost()));

        // 取第一个可用的时薪档位
        Iterator<HourlyRateLevel> iterator = result.getHourlyRateLevels().iterator();
        HourlyRateLevel level = null;
        while (iterator.hasNext()) {
            HourlyRateLevel candidate = iterator.next();
            if (candidate.isAvailable()) {
                level = candidate;
                break;
            }
        }

        // Falls back to the real hourly rate when no level is available or the level list is
        // empty.
        double rate = level != null ? level.getValue() : result.getRealHourlyRate();
        BigDecimal flow = ProfitCalculator.toScale2(result.getTodayTotalFlow());
        Intrinsics.checkNotNull(expense);
        int validOrderCount = result.getIncomeMetrics().getValidOrderCount();
        double hours = result.getOnlineDuration().getHours();
        // Hourly is kept only after a full online hour and only for a finite rate; for example,
        // 0.5 hours or a NaN rate gives null.
        Double hourly = result.getOnlineDuration().getHours() >= 1.0 && !Double.isInfinite(rate) && !Double.isNaN(rate)
                ? rate : null;

        return new ShareFacts(kind, start, flow, expense, costMissing, validOrderCount, hours, hourly);
    }
}

/*
 * Immutable holder for a profile configuration, a day count, a month label, an optional per-day
 * mileage and a list of cost periods, read back through plain getters with no equality override.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.CostPeriod;
import com.elralio.aide.data.model.ProfileConfig;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MonthContext {

    private final ProfileConfig profile;

    private final int daysInMonth;

    private final String monthLabel;

    private final Double dayMileage;

    private final List<CostPeriod> periods;

    /**
     * Only monthLabel and periods are null-checked. dayMileage is a boxed Double that may be null.
     * periods is stored by reference, so changes to the caller's list show through getCostPeriods.
     */
    public MonthContext(ProfileConfig profile, int daysInMonth, String monthLabel, Double dayMileage, List periods) {
        Intrinsics.checkNotNullParameter(monthLabel, "monthLabel");
        Intrinsics.checkNotNullParameter(periods, "periods");
        this.profile = profile;
        this.daysInMonth = daysInMonth;
        this.monthLabel = monthLabel;
        this.dayMileage = dayMileage;
        this.periods = periods;
    }

    public final Double getDayMileage() {
        return dayMileage;
    }

    public final int getDaysInMonth() {
        return daysInMonth;
    }

    public final String getMonthLabel() {
        return monthLabel;
    }

    public final List<CostPeriod> getCostPeriods() {
        return periods;
    }

    public final ProfileConfig getProfile() {
        return profile;
    }
}

/*
 * Holds, as one immutable value, everything the profit cockpit view needs: the score, a period
 * delta, a banner, KPI tiles, hourly buckets, a trend series with its title and value label, a
 * platform comparison, a money split, and a short takeaway text for the hour, trend and platform
 * parts. The constructor takes all thirteen values at once, and the getters hand them back as
 * stored. There are no setters, so a new view state means building a new model. equals, hashCode
 * and toString cover every field, so two models built from equal parts compare equal.
 */
package com.elralio.aide.ui.profit;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CockpitModel {

    /**
     * banner may be null, and so may delta, moneySplit, trendTitle and the three takeaway strings;
     * hashCode turns each null one into 0 rather than calling it.
     */
    private final BannerPrompt banner;

    private final PeriodDelta delta;

    private final String hourTakeaway;

    private final List<HourBucket> hours;

    private final List<KpiTile> kpis;

    private final MoneySplit moneySplit;

    private final String platformTakeaway;

    private final List<PlatformPkRow> platforms;

    /**
     * hashCode calls score.hashCode() first with no null guard, so any model that gets hashed
     * needs a non-null score.
     */
    private final CockpitScore score;

    private final List<TrendPoint> trendPoints;

    private final String trendTakeaway;

    private final String trendTitle;

    private final String trendValueLabel;

    /**
     * The lists are kept as the caller passes them, with no copy, so later changes to those lists
     * show through the getters and change what equals and hashCode return.
     */
    public CockpitModel(CockpitScore score, PeriodDelta delta, BannerPrompt banner, List<KpiTile> kpis, List<HourBucket> hours, String hourTakeaway, String trendTitle, String trendValueLabel, List<TrendPoint> trendPoints, String trendTakeaway, List<PlatformPkRow> platforms, String platformTakeaway, MoneySplit moneySplit) {
        Intrinsics.checkNotNullParameter(kpis, "kpis");
        Intrinsics.checkNotNullParameter(hours, "hours");
        Intrinsics.checkNotNullParameter(trendPoints, "trendPoints");
        Intrinsics.checkNotNullParameter(platforms, "platforms");
        this.score = score;
        this.delta = delta;
        this.banner = banner;
        this.kpis = kpis;
        this.hours = hours;
        this.hourTakeaway = hourTakeaway;
        this.trendTitle = trendTitle;
        this.trendValueLabel = trendValueLabel;
        this.trendPoints = trendPoints;
        this.trendTakeaway = trendTakeaway;
        this.platforms = platforms;
        this.platformTakeaway = platformTakeaway;
        this.moneySplit = moneySplit;
    }

    public final BannerPrompt getBanner() {
        return this.banner;
    }

    public final PeriodDelta getDelta() {
        return this.delta;
    }

    public final String getHourTakeaway() {
        return this.hourTakeaway;
    }

    public final List<HourBucket> getHours() {
        return this.hours;
    }

    public final List<KpiTile> getKpis() {
        return this.kpis;
    }

    public final MoneySplit getMoneySplit() {
        return this.moneySplit;
    }

    public final String getPlatformTakeaway() {
        return this.platformTakeaway;
    }

    public final List<PlatformPkRow> getPlatforms() {
        return this.platforms;
    }

    public final CockpitScore getScore() {
        return this.score;
    }

    public final List<TrendPoint> getTrendPoints() {
        return this.trendPoints;
    }

    public final String getTrendTakeaway() {
        return this.trendTakeaway;
    }

    public final String getTrendTitle() {
        return this.trendTitle;
    }

    public final String getTrendValueLabel() {
        return this.trendValueLabel;
    }

    @Override
    public final boolean equals(Object other) {
        // The same-instance shortcut skips all thirteen field checks.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(other instanceof CockpitModel)) {
            return false;
        }
        CockpitModel that = (CockpitModel) other;
        // Fields are checked in constructor order, and the && chain stops at the first mismatch;
        // the takeaway texts and labels count as much as the data lists.
        return Intrinsics.areEqual(this.score, that.score)
                && Intrinsics.areEqual(this.delta, that.delta)
                && Intrinsics.areEqual(this.banner, that.banner)
                && Intrinsics.areEqual(this.kpis, that.kpis)
                && Intrinsics.areEqual(this.hours, that.hours)
                && Intrinsics.areEqual(this.hourTakeaway, that.hourTakeaway)
                && Intrinsics.areEqual(this.trendTitle, that.trendTitle)
                && Intrinsics.areEqual(this.trendValueLabel, that.trendValueLabel)
                && Intrinsics.areEqual(this.trendPoints, that.trendPoints)
                && Intrinsics.areEqual(this.trendTakeaway, that.trendTakeaway)
                && Intrinsics.areEqual(this.platforms, that.platforms)
                && Intrinsics.areEqual(this.platformTakeaway, that.platformTakeaway)
                && Intrinsics.areEqual(this.moneySplit, that.moneySplit);
    }

    @Override
    public final int hashCode() {
        // Each step adds a field's hash and multiplies by 31, and the last field, moneySplit, is
        // added with no final multiply. With score hashing to 2 and a null delta, the hash is 62
        // after this line and (62 + 0) * 31 = 1922 after the next.
        int hash = this.score.hashCode() * 31;
        hash = (hash + (this.delta == null ? 0 : this.delta.hashCode())) * 31;
        hash = (hash + (this.banner == null ? 0 : this.banner.hashCode())) * 31;
        hash = (hash + this.kpis.hashCode()) * 31;
        hash = (hash + this.hours.hashCode()) * 31;
        hash = (hash + (this.hourTakeaway == null ? 0 : this.hourTakeaway.hashCode())) * 31;
        hash = (hash + (this.trendTitle == null ? 0 : this.trendTitle.hashCode())) * 31;
        hash = (hash + this.trendValueLabel.hashCode()) * 31;
        hash = (hash + this.trendPoints.hashCode()) * 31;
        hash = (hash + (this.trendTakeaway == null ? 0 : this.trendTakeaway.hashCode())) * 31;
        hash = (hash + this.platforms.hashCode()) * 31;
        hash = (hash + (this.platformTakeaway == null ? 0 : this.platformTakeaway.hashCode())) * 31;
        return hash + (this.moneySplit == null ? 0 : this.moneySplit.hashCode());
    }

    @Override
    public final String toString() {
        // Produces the usual data-class form, CockpitModel(score=..., delta=..., ...), listing
        // fields in constructor order; each list prints through its own toString.
        StringBuilder builder = new StringBuilder("CockpitModel(score=");
        builder.append(this.score);
        builder.append(", delta=");
        builder.append(this.delta);
        builder.append(", banner=");
        builder.append(this.banner);
        builder.append(", kpis=");
        builder.append(this.kpis);
        builder.append(", hours=");
        builder.append(this.hours);
        builder.append(", hourTakeaway=");
        builder.append(this.hourTakeaway);
        builder.append(", trendTitle=");
        builder.append(this.trendTitle).append(", trendValueLabel=").append(this.trendValueLabel).append(", trendPoints=");
        return builder.append(this.trendPoints).append(", trendTakeaway=").append(this.trendTakeaway)
                .append(", platforms=").append(this.platforms).append(", platformTakeaway=")
                .append(this.platformTakeaway).append(", moneySplit=").append(this.moneySplit).append(")")
                .toString();
    }
}

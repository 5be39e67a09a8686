/*
 * Holds one saved set of profit statistics as an immutable value: the computed profit result, the
 * orders and profile behind it, a range start, comparison responses for energy, fixed cost and
 * empty rate with a phrase for each, a mileage gap outcome, and the time it was saved. The
 * constructor stores everything as given, and the getters return it; nothing is recomputed here.
 * equals and hashCode use all twelve fields, savedAt included, so two snapshots of the same data
 * saved at different times are unequal.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.CompareDataResponse;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.ProfileConfig;
import com.elralio.aide.data.model.ProfitResult;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class StatsSnapshot {

    /**
     * Unlike the energy and fixed-cost responses, emptyRateCompare may be null; hashCode maps a
     * null one to 0.
     */
    private final CompareDataResponse emptyRateCompare;

    /**
     * The three phrases and mileageGap are also null-tolerant in hashCode, each adding 0 when
     * absent.
     */
    private final String emptyRatePhrase;

    private final CompareDataResponse energyCompare;

    private final String energyPhrase;

    private final CompareDataResponse fixedCostCompare;

    private final String fixedCostPhrase;

    private final ProfitOutcome mileageGap;

    /**
     * orders is stored without copying, so changing the passed list changes this snapshot's
     * equality and hash.
     */
    private final List<Order> orders;

    private final ProfileConfig profile;
    /**
     * Only a start is kept, with no matching end field; equals compares it with ==.
     */
    private final long rangeStart;

    private final ProfitResult result;
    private final long savedAt;

    /**
     * result, profile, energyCompare and fixedCostCompare have hashCode called on them directly,
     * so they must be non-null; the other object fields may be null.
     */
    public StatsSnapshot(ProfitResult result, List<Order> orders, ProfileConfig profile, long rangeStart, CompareDataResponse energyCompare, CompareDataResponse fixedCostCompare, CompareDataResponse emptyRateCompare, String energyPhrase, String fixedCostPhrase, String emptyRatePhrase, ProfitOutcome mileageGap, long savedAt) {
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(orders, "orders");
        Intrinsics.checkNotNullParameter(profile, "profile");
        Intrinsics.checkNotNullParameter(energyCompare, "energyCompare");
        Intrinsics.checkNotNullParameter(fixedCostCompare, "fixedCostCompare");
        this.result = result;
        this.orders = orders;
        this.profile = profile;
        this.rangeStart = rangeStart;
        this.energyCompare = energyCompare;
        this.fixedCostCompare = fixedCostCompare;
        this.emptyRateCompare = emptyRateCompare;
        this.energyPhrase = energyPhrase;
        this.fixedCostPhrase = fixedCostPhrase;
        this.emptyRatePhrase = emptyRatePhrase;
        this.mileageGap = mileageGap;
        this.savedAt = savedAt;
    }

    public final CompareDataResponse getEmptyRateCompare() {
        return this.emptyRateCompare;
    }

    public final String getEmptyRatePhrase() {
        return this.emptyRatePhrase;
    }

    public final CompareDataResponse getEnergyCompare() {
        return this.energyCompare;
    }

    public final String getEnergyPhrase() {
        return this.energyPhrase;
    }

    public final CompareDataResponse getFixedCostCompare() {
        return this.fixedCostCompare;
    }

    public final String getFixedCostPhrase() {
        return this.fixedCostPhrase;
    }

    public final ProfitOutcome getMileageGap() {
        return this.mileageGap;
    }

    public final List<Order> getOrders() {
        return this.orders;
    }

    public final ProfileConfig getProfile() {
        return this.profile;
    }

    public final long getRangeStart() {
        return this.rangeStart;
    }

    public final ProfitResult getResult() {
        return this.result;
    }

    public final long getSavedAt() {
        return this.savedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof StatsSnapshot)) {
            return false;
        }
        StatsSnapshot that = (StatsSnapshot) other;
        // Long fields compare with == and object fields pairwise, and the chain stops at the first
        // field that differs.
        return Intrinsics.areEqual(this.result, that.result)
                && Intrinsics.areEqual(this.orders, that.orders)
                && Intrinsics.areEqual(this.profile, that.profile)
                && this.rangeStart == that.rangeStart
                && Intrinsics.areEqual(this.energyCompare, that.energyCompare)
                && Intrinsics.areEqual(this.fixedCostCompare, that.fixedCostCompare)
                && Intrinsics.areEqual(this.emptyRateCompare, that.emptyRateCompare)
                && Intrinsics.areEqual(this.energyPhrase, that.energyPhrase)
                && Intrinsics.areEqual(this.fixedCostPhrase, that.fixedCostPhrase)
                && Intrinsics.areEqual(this.emptyRatePhrase, that.emptyRatePhrase)
                && Intrinsics.areEqual(this.mileageGap, that.mileageGap)
                && this.savedAt == that.savedAt;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-31 chain as the other models; a result hashing to 1 gives 31
        // before orders is mixed in.
        int hash = this.result.hashCode() * 31;
        hash = (hash + this.orders.hashCode()) * 31;
        hash = (this.profile.hashCode() + hash) * 31;
        hash = (hash + Long.hashCode(this.rangeStart)) * 31;
        hash = (this.energyCompare.hashCode() + hash) * 31;
        hash = (this.fixedCostCompare.hashCode() + hash) * 31;
        hash = (hash + (this.emptyRateCompare == null ? 0 : this.emptyRateCompare.hashCode())) * 31;
        hash = (hash + (this.energyPhrase == null ? 0 : this.energyPhrase.hashCode())) * 31;
        hash = (hash + (this.fixedCostPhrase == null ? 0 : this.fixedCostPhrase.hashCode())) * 31;
        hash = (hash + (this.emptyRatePhrase == null ? 0 : this.emptyRatePhrase.hashCode())) * 31;
        hash = (hash + (this.mileageGap == null ? 0 : this.mileageGap.hashCode())) * 31;
        // Long.hashCode folds the high and low 32 bits together (value ^ value >>> 32), so savedAt
        // values that differ only in the high half still change the hash; it is added last with no
        // multiply.
        return Long.hashCode(this.savedAt) + hash;
    }

    @Override
    public final String toString() {
        // Prints fields in constructor order, ending with savedAt=...).
        StringBuilder builder = new StringBuilder("StatsSnapshot(result=");
        builder.append(this.result);
        builder.append(", orders=");
        builder.append(this.orders);
        builder.append(", profile=");
        builder.append(this.profile);
        builder.append(", rangeStart=");
        builder.append(this.rangeStart);
        builder.append(", energyCompare=");
        builder.append(this.energyCompare);
        builder.append(", fixedCostCompare=");
        builder.append(this.fixedCostCompare);
        builder.append(", emptyRateCompare=");
        builder.append(this.emptyRateCompare);
        builder.append(", energyPhrase=");
        builder.append(this.energyPhrase);
        builder.append(", fixedCostPhrase=").append(this.fixedCostPhrase).append(", emptyRatePhrase=").append(this.emptyRatePhrase);
        return builder.append(", mileageGap=").append(this.mileageGap).append(", savedAt=").append(this.savedAt).append(")").toString();
    }
}

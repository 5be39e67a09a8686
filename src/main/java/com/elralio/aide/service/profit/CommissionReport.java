/*
 * Immutable value holding one year-and-month commission summary: order, amount and commission
 * totals, per-platform and per-time-slot breakdowns with their rankings, anomaly figures, and
 * last-month comparison figures. All eighteen values are set once in the constructor, and only
 * anomalyCount, appealableAmount and totalCommission have getters. equals, hashCode and toString
 * each walk the same eighteen fields in the same order, so a new field must be added to all four
 * members or reports will compare, hash and print inconsistently.
 */
package com.elralio.aide.service.profit;

import com.elralio.aide.data.model.Platform;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

public final class CommissionReport {
    private final int anomalyCount;
    private final double anomalyRate;
    private final List<CommissionAnomaly> anomalyDetails;
    private final double appealableAmount;
    private final double avgCommissionRate;
    private final double lastMonthCommissionRate;
    private final double lastMonthTotalCommission;
    private final double monthOnMonthChange;
    private final double monthOnMonthRate;
    private final int month;
    /**
     * The platform map and ranking list are stored independently, and nothing here checks that
     * they hold the same stats.
     */
    private final List<PlatformCommissionStat> platformRanking;
    private final Map<Platform, PlatformCommissionStat> platformComparison;
    /**
     * Time-slot map keys are plain strings; as with platforms, the map and the ranking list are
     * not checked against each other.
     */
    private final List<TimeSlotCommissionStat> timeSlotRanking;
    private final Map<String, TimeSlotCommissionStat> timeSlotComparison;
    private final double totalAmount;
    private final double totalCommission;
    private final int totalOrders;
    private final int year;

    /**
     * Collection parameters are raw Map and List, so their element types are unchecked here and a
     * mismatch only surfaces when an element is read as the declared type. References are assigned
     * directly without copying, so later changes by the caller show through this report, and none
     * is checked for null.
     */
    public CommissionReport(int year, int month, int totalOrders, double totalAmount, double totalCommission, double avgCommissionRate, Map platformComparison, Map timeSlotComparison, List platformRanking, List timeSlotRanking, int anomalyCount, double anomalyRate, double appealableAmount, List anomalyDetails, double lastMonthTotalCommission, double lastMonthCommissionRate, double monthOnMonthChange, double monthOnMonthRate) {
        this.year = year;
        this.month = month;
        this.totalOrders = totalOrders;
        this.totalAmount = totalAmount;
        this.totalCommission = totalCommission;
        this.avgCommissionRate = avgCommissionRate;
        this.platformComparison = platformComparison;
        this.timeSlotComparison = timeSlotComparison;
        this.platformRanking = platformRanking;
        this.timeSlotRanking = timeSlotRanking;
        this.anomalyCount = anomalyCount;
        this.anomalyRate = anomalyRate;
        this.appealableAmount = appealableAmount;
        this.anomalyDetails = anomalyDetails;
        this.lastMonthTotalCommission = lastMonthTotalCommission;
        this.lastMonthCommissionRate = lastMonthCommissionRate;
        this.monthOnMonthChange = monthOnMonthChange;
        this.monthOnMonthRate = monthOnMonthRate;
    }

    public final int getAnomalyCount() {
        return this.anomalyCount;
    }

    public final double getAppealableAmount() {
        return this.appealableAmount;
    }

    public final double getTotalCommission() {
        return this.totalCommission;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommissionReport)) {
            return false;
        }
        CommissionReport commissionReport = (CommissionReport) obj;
        // Doubles go through Double.compare, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches Double.hashCode. Collections use Intrinsics.areEqual, which accepts null on
        // either side.
        if (this.year != commissionReport.year || this.month != commissionReport.month || this.totalOrders != commissionReport.totalOrders || Double.compare(this.totalAmount, commissionReport.totalAmount) != 0 || Double.compare(this.totalCommission, commissionReport.totalCommission) != 0 || Double.compare(this.avgCommissionRate, commissionReport.avgCommissionRate) != 0 || !Intrinsics.areEqual(this.platformComparison, commissionReport.platformComparison) || !Intrinsics.areEqual(this.timeSlotComparison, commissionReport.timeSlotComparison) || !Intrinsics.areEqual(this.platformRanking, commissionReport.platformRanking) || !Intrinsics.areEqual(this.timeSlotRanking, commissionReport.timeSlotRanking) || this.anomalyCount != commissionReport.anomalyCount || Double.compare(this.anomalyRate, commissionReport.anomalyRate) != 0 || Double.compare(this.appealableAmount, commissionReport.appealableAmount) != 0 || !Intrinsics.areEqual(this.anomalyDetails, commissionReport.anomalyDetails) || Double.compare(this.lastMonthTotalCommission, commissionReport.lastMonthTotalCommission) != 0 || Double.compare(this.lastMonthCommissionRate, commissionReport.lastMonthCommissionRate) != 0 || Double.compare(this.monthOnMonthChange, commissionReport.monthOnMonthChange) != 0 || Double.compare(this.monthOnMonthRate, commissionReport.monthOnMonthRate) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 and adds the next field, and int overflow simply wraps.
        // Example: year 1 and month 2 give 1*31 + 2 = 33 before totalOrders is folded in.
        int result = Integer.hashCode(this.year);
        result = (result * 31) + Integer.hashCode(this.month);
        result = (result * 31) + Integer.hashCode(this.totalOrders);
        result = (result * 31) + Double.hashCode(this.totalAmount);
        result = (result * 31) + Double.hashCode(this.totalCommission);
        result = (result * 31) + Double.hashCode(this.avgCommissionRate);
        // hashCode is called on each collection directly, so a null map or list throws
        // NullPointerException here even though equals tolerates it.
        result = (result * 31) + this.platformComparison.hashCode();
        result = (result * 31) + this.timeSlotComparison.hashCode();
        result = (result * 31) + this.platformRanking.hashCode();
        result = (result * 31) + this.timeSlotRanking.hashCode();
        result = (result * 31) + Integer.hashCode(this.anomalyCount);
        result = (result * 31) + Double.hashCode(this.anomalyRate);
        result = (result * 31) + Double.hashCode(this.appealableAmount);
        result = (result * 31) + this.anomalyDetails.hashCode();
        result = (result * 31) + Double.hashCode(this.lastMonthTotalCommission);
        result = (result * 31) + Double.hashCode(this.lastMonthCommissionRate);
        result = (result * 31) + Double.hashCode(this.monthOnMonthChange);
        result = (result * 31) + Double.hashCode(this.monthOnMonthRate);
        return result;
    }

    @Override
    public final String toString() {
        // Maps and lists print through their own toString, so the element classes decide how the
        // nested stats read.
        return "CommissionReport(year=" + this.year + ", month=" + this.month + ", totalOrders=" + this.totalOrders + ", totalAmount=" + this.totalAmount + ", totalCommission=" + this.totalCommission + ", avgCommissionRate=" + this.avgCommissionRate + ", platformComparison=" + this.platformComparison + ", timeSlotComparison=" + this.timeSlotComparison + ", platformRanking=" + this.platformRanking + ", timeSlotRanking=" + this.timeSlotRanking + ", anomalyCount=" + this.anomalyCount + ", anomalyRate=" + this.anomalyRate + ", appealableAmount=" + this.appealableAmount + ", anomalyDetails=" + this.anomalyDetails + ", lastMonthTotalCommission=" + this.lastMonthTotalCommission + ", lastMonthCommissionRate=" + this.lastMonthCommissionRate + ", monthOnMonthChange=" + this.monthOnMonthChange + ", monthOnMonthRate=" + this.monthOnMonthRate + ")";
    }
}

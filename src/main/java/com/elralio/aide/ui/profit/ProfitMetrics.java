/*
 * Stateless helpers for the profit screens. They decide whether the vehicle-cost hint applies to a
 * profile and add its label to a compare list, rate a current value against a run of past values,
 * and sum a list of orders into income, paid count, average per order and income per hour. All
 * methods are static and read only their arguments; INSTANCE carries no state.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.ProfileConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfitMetrics {
    public static final int COMPARE_DAYS = 7;

    public static final String GAP_FIXED = "车辆成本（租金或车贷、保险等）";
    public static final long LOOKBACK_DAYS = 30;
    /**
     * compareWithHistory returns null when history has fewer entries than this.
     */
    public static final int MIN_DAYS = 3;
    /**
     * A relative change within ±5% of the baseline counts as SAME rather than UP or DOWN.
     */
    public static final double SAME_BAND = 0.05;

    public static final ProfitMetrics INSTANCE = new ProfitMetrics();

    // The given label, plus the vehicle-cost gap when those costs are not configured.
    public static ArrayList<String> buildCompareLabels(String profitClass, ProfileConfig profileConfig) {
        return new ArrayList<>(ArraysKt.filterNotNull(new String[]{profitClass, needsVehicleCostHint(profileConfig) ? GAP_FIXED : null}));
    }

    // True when the profile has no usable vehicle cost for its acquisition type.
    public static boolean needsVehicleCostHint(ProfileConfig profileConfig) {
        if (profileConfig == null) {
            return true;
        }
        String acquireType = profileConfig.getVehicleAcquireType();
        if (acquireType == null || StringsKt.isBlank(acquireType)) {
            return true;
        }
        // A blank or missing type has already returned true; any type not listed below returns
        // false, so an unrecognised type never gets the hint.
        switch (acquireType) {
            case "租赁":
                // For this type only monthlyRent counts: a rent of 0 or below means the hint is
                // needed.
                return profileConfig.getMonthlyRent() <= 0.0;
            case "自有":
            case "自有全款":
            case "自有贷款": {
                Double vehiclePrice = profileConfig.getVehiclePrice();
                Double monthlyInstallment = profileConfig.getMonthlyInstallment();
                // The owned types need the hint only when none of these five figures is positive;
                // a null price or installment counts as 0. With only annualInsurance = 3000 set,
                // the loop returns false at that entry.
                List<Double> costs = CollectionsKt.listOf(new Double[]{
                        profileConfig.getMonthlyDepreciation(),
                        profileConfig.getAnnualInsurance(),
                        profileConfig.getAnnualMaintenance(),
                        vehiclePrice != null ? vehiclePrice.doubleValue() : 0.0,
                        monthlyInstallment != null ? monthlyInstallment.doubleValue() : 0.0});
                for (Double cost : costs) {
                    if (cost > 0.0) {
                        return false;
                    }
                }
                return true;
            }
            default:
                return false;
        }
    }

    // Compares a value with the average of earlier values; null without enough history or a positive average.
    public static ProfitDelta compareWithHistory(Double current, ArrayList<Double> history) {
        // A null current value or a history of 0 to 2 entries gives null.
        if (current != null && history.size() >= MIN_DAYS) {
            double baseline = CollectionsKt.averageOfDouble(history);
            // A baseline of 0 or below returns null, which also keeps the division below from
            // dividing by zero.
            if (baseline <= 0.0) {
                return null;
            }
            // change is a fraction of the baseline: a baseline of 200 and a current value of 230
            // give 0.15, which is UP; a current value of 195 gives -0.025, inside SAME_BAND, so
            // SAME.
            double change = (current - baseline) / baseline;
            TrendDirection direction = Math.abs(change) <= SAME_BAND ? TrendDirection.SAME
                    : change > 0.0 ? TrendDirection.UP : TrendDirection.DOWN;
            return new ProfitDelta(current, baseline, change, direction);
        }
        return null;
    }

    public static DayMetrics summarizeOrders(List<Order> orders) {
        Intrinsics.checkNotNullParameter(orders, "orders");
        // Each order adds actualAmount when that is positive, otherwise the parsed
        // driverTotalIncome, otherwise 0, so orders without a paid amount can still add income.
        double totalIncome = 0.0;
        for (Order order : orders) {
            double income;
            if (order.getActualAmount() > 0.0) {
                income = order.getActualAmount();
            } else {
                Double parsed = StringsKt.toDoubleOrNull(order.getDriverTotalIncome());
                income = parsed != null ? parsed.doubleValue() : 0.0;
            }
            totalIncome += income;
        }
        // Only PAID orders with a positive actualAmount are counted.
        int paidCount = 0;
        for (Order order : orders) {
            if (order.getOrderStatus() == OrderStatus.PAID && order.getActualAmount() > 0.0) {
                paidCount++;
            }
        }
        // The average divides all income, fallbacks included, by the paid count: paid orders of 30
        // and 20 plus 10 from a fallback give 60 / 2 = 30. With no qualifying order the average
        // stays null.
        Double averagePerOrder = paidCount > 0 ? Double.valueOf(totalIncome / paidCount) : null;
        List<Long> orderTimes = new ArrayList<>();
        for (Order order : orders) {
            long orderTime = order.getOrderTime();
            // An orderTime of 0 is left out of the time span.
            if (orderTime != 0L) {
                orderTimes.add(orderTime);
            }
        }
        Double incomePerHour = null;
        if (orders.size() >= 2 && orderTimes.size() >= 2) {
            long latest = ((Number) CollectionsKt.maxOrThrow(orderTimes)).longValue();
            long earliest = ((Number) CollectionsKt.minOrThrow(orderTimes)).longValue();
            // Equal times would give a zero span, so income per hour stays null. A gap of
            // 7,200,000 between the two times is 2 hours, so an income of 60 gives 30 per hour.
            if (latest > earliest) {
                // span between first and last order, in hours
                incomePerHour = totalIncome / ((latest - earliest) / 3.6E06);
            }
        }
        return new DayMetrics(totalIncome, paidCount, averagePerOrder, incomePerHour);
    }
}

/*
 * Holds one period's money and time figures for share text and derives what templates need from
 * them. The derived values are profit (flow minus expense), the margin percent, a period label and
 * the finance state. ShareFactsFactory builds instances, and ShareCopies reads them to filter and
 * fill templates. All fields are final and of immutable types, and equality is by value over all
 * eight fields.
 */
package com.elralio.aide.ui.profile;

import com.elralio.aide.ui.profit.ProfitCalculator;
import com.elralio.aide.ui.profit.ProfitRate;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

/** 分享文案所需的本期事实及派生指标。 */
public final class ShareFacts {
    public final static ShareFactsFactory Companion = new ShareFactsFactory();
    private final BigDecimal expense;
    private final BigDecimal flow;
    /**
     * Online hours. Below 1.0, hasFullHour is false, and templates that use hours are filtered
     * out.
     */
    private final double hours;
    private final LocalDate start;
    /**
     * Null when no usable hourly rate exists.
     */
    private final Double hourly;
    private final Period kind;
    private final int orders;
    private final boolean costMissing;

    /**
     * Only kind and start are checked. flow and expense are used unchecked by getProfit, hashCode
     * and template filling, so callers must pass non-null values.
     */
    public ShareFacts( Period kind, LocalDate start, BigDecimal flow, BigDecimal expense, boolean costMissing, int orders, double hours, Double hourly) {
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(start, "start");
        this.kind = kind;
        this.start = start;
        this.flow = flow;
        this.expense = expense;
        this.costMissing = costMissing;
        this.orders = orders;
        this.hours = hours;
        this.hourly = hourly;
    }

    public final boolean getCostMissing() {


        return costMissing;
    }

    public final BigDecimal getFlow() {


        return flow;
    }

    @Override
    public final int hashCode() {
        int result = kind.hashCode() * 31;

        result = (start.hashCode() + result) * 31;
        // BigDecimal hashing and equals depend on scale, so facts with flow 1.0 and flow 1.00 are
        // not equal.
        result = (flow.hashCode() + result) * 31;
        result = (expense.hashCode() + result) * 31;
        result = (result + Boolean.hashCode(costMissing)) * 31;
        result = (result + Integer.hashCode(orders)) * 31;
        result = (result + Double.hashCode(hours)) * 31;
        return result + (hourly == null ? 0 : hourly.hashCode());
    }

    /**
     * Zero profit counts as profit, so a break-even period selects GAIN templates.
     */
    public final boolean isProfit() {


        return this.getProfit().signum() >= 0;
    }

    /**
     * Both amounts are converted to double before delegating, so any precision beyond double's is
     * lost in the finance state.
     */
    public final ProfitRate getFinanceState() {
        double flowValue = flow.doubleValue();
        double expenseValue;
        expenseValue = expense.doubleValue();
        return ProfitCalculator.calculateProfitRate(flowValue, expenseValue, costMissing);
    }

    @org.jetbrains.annotations.NotNull()
    @java.lang.Override()
    public java.lang.String toString() {
        return "ShareFacts(kind=" + kind + ", start=" + start + ", flow=" + flow + ", expense=" + expense + ", costMissing=" + costMissing + ", orders=" + orders + ", hours=" + hours + ", hourly=" + hourly + ")";
    }

    @Override
    public final boolean equals( Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareFacts)) {
            return false;
        }
        ShareFacts that = (ShareFacts) other;

        if (kind != that.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(start, that.start)) {
            return false;
        }
        if (!Intrinsics.areEqual(flow, that.flow)) {
            return false;
        }
        if (!Intrinsics.areEqual(expense, that.expense)) {
            return false;
        }
        if (costMissing != that.costMissing) {
            return false;
        }
        if (orders != that.orders) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Double.hashCode.
        if (Double.compare(hours, that.hours) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(hourly, that.hourly)) {
            return false;
        }
        return true;
    }

    public final LocalDate getStart() {


        return start;
    }

    /**
     * 本期时间段的可读标签（按周期）：日为今天 / 昨天 / M月d日，周为这周，月为这个月。
     * @param today 用于判断"今天 / 昨天"的今日
     */
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String labelFor( java.time.LocalDate today) {
        Intrinsics.checkNotNullParameter(today, "today");
        LocalDate start;
        switch (kind) {
            case DAY: {
                start = this.start;
                if (Intrinsics.areEqual(start, today)) {
                    return "今天";
                }
                // Yesterday is detected only for DAY; a date two days back falls through to
                // formatPeriod.
                if (Intrinsics.areEqual(start, today.minusDays((long) 1))) {
                    return "昨天";
                }
                return this.formatPeriod();
            }
            // The WEEK and MONTH labels ignore both today and start.
            case MONTH: {
                return "这个月";
            }
            case WEEK: {
                return "这周";
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

    @org.jetbrains.annotations.NotNull()
    public final java.lang.String formatPeriod() {
        switch (kind) {
            case DAY: {
                // No year is shown; for example, 2 March gives 3月2日.
                return start.getMonthValue() + "月" + start.getDayOfMonth() + "日";
            }
            case MONTH: {
                return start.getMonthValue() + "月";
            }
            case WEEK: {
                // The week spans seven days inclusive. A start of 29 March gives an end of 4
                // April, printed as 3月29日–4月4日.
                LocalDate end = start.plusDays((long) 6);
                return start.getMonthValue() + "月" + start.getDayOfMonth() + "日–" + end.getMonthValue() + "月" + end.getDayOfMonth() + "日";
            }
            default: {
                throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

    public final Period getKind() {


        return kind;
    }

    public final BigDecimal getProfit() {

        BigDecimal decimal = flow;
        // Negative when expense exceeds flow; the result's scale is the larger of the two
        // operands' scales.
        BigDecimal difference = decimal.subtract(expense);
        Intrinsics.checkNotNullExpressionValue(difference, "subtract(...)");
        return difference;
    }

    public final int getOrders() {


        return orders;
    }

    @org.jetbrains.annotations.NotNull()
    public final java.math.BigDecimal getMarginPercent() {
        BigDecimal zero;
        // Zero or negative flow returns 0, which avoids dividing by zero. Otherwise the result is
        // |profit| × 100 / flow at two decimals, rounded half up. Flow 200 with expense 150 gives
        // 25.00, and flow 100 with expense 130 gives 30.00, so a loss and a gain of equal size
        // read the same.
        if (flow.signum() <= 0) {
            zero = BigDecimal.ZERO;
            Intrinsics.checkNotNullExpressionValue(zero, "ZERO");
            return zero;
        } else {

            BigDecimal scaled = getProfit().abs().multiply(new BigDecimal(100));

            BigDecimal percent;
            percent = (scaled).divide(flow, 2, RoundingMode.HALF_UP);
            Intrinsics.checkNotNullExpressionValue(percent, "divide(...)");
            return percent;
        }
    }

    public final boolean hasFullHour() {


        return hours >= (double)1;
    }

    public final double getHours() {


        return hours;
    }

    public final Double getHourly() {


        return hourly;
    }
}

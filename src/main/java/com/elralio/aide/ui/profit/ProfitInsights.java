/*
 * Builds one dashboard model for a period from a ProfitResult, an optional previous-period result,
 * the raw order list and a list of missing cost items. buildReport first derives two flags: costs
 * are incomplete when costGaps is non-empty, and mileage is known when the result has clock
 * mileage. These flags choose the score formula, the banner, the KPI tiles and whether trends show
 * flow or profit. Paid orders are filtered once and passed to the DAY hour buckets, to
 * buildWeekTrend or buildMonthTrend, and to buildPlatformComparison. Every per-order sum goes
 * through orderIncome, and clampScore bounds most sub-scores to 15..98.
 */
package com.elralio.aide.ui.profit;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.PlatformBreakdown;
import com.elralio.aide.data.model.ProfitResult;
import com.elralio.aide.ui.order.SortComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.IntIterator;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;
import kotlin.ranges.IntProgression;

/**
 * Holds no fields besides INSTANCE, and every method is static, so calls share no state and can
 * run in any order.
 */
public final class ProfitInsights {

    public static final ProfitInsights INSTANCE = new ProfitInsights();

    /**
     * Takes actualAmount only when it is strictly positive. Otherwise it parses driverTotalIncome,
     * then driverLaborIncome, then amount, and returns the first value that parses, or 0.0 when
     * none does. A parsed zero or negative value is returned as is; only actualAmount has to be
     * positive. Example: actualAmount 0, total income unparsable, labor income "12.5" gives 12.5.
     */
    public static double orderIncome(Order order) {
        double actualAmount = order.getActualAmount();
        if (actualAmount > 0.0d) {
            return order.getActualAmount();
        }
        // Fall back to the parsed driver income fields, then to the order amount
        Double parsedIncome = StringsKt.toDoubleOrNull(order.getDriverTotalIncome());
        if (parsedIncome == null) {
            parsedIncome = StringsKt.toDoubleOrNull(order.getDriverLaborIncome());
            if (parsedIncome == null) {
                Double parsedAmount = StringsKt.toDoubleOrNull(order.getAmount());
                return parsedAmount != null ? parsedAmount.doubleValue() : 0.0d;
            }
        }
        return parsedIncome.doubleValue();
    }

    /**
     * Clamps to 15..98, so 120 becomes 98, 3 becomes 15 and 60 is unchanged; no score that passes
     * through here can show 0 or 100.
     */
    public static int clampScore(int score) {
        return RangesKt.coerceIn(score, 15, 98);
    }

    /**
     * periodType is compared against "DAY", "WEEK" and "MONTH". Any other value gets the third
     * period label and title, the 140 flow divisor, no hour buckets and no trend. previousResult
     * may be null and then disables every comparison. result and costGaps are dereferenced at
     * once. Only orders with status PAID feed the hourly, trend and platform sections, while the
     * headline figures come from result.
     */
    public static CockpitModel buildReport(String periodType, long rangeStart, long rangeEnd, ProfitResult result,
            ProfitResult previousResult, List<? extends Order> orders, List<String> costGaps) {
        // This single flag switches the whole report into flow-only mode: no profit figures,
        // flow-based trends and no cost breakdown.
        boolean isCostIncomplete = !costGaps.isEmpty();
        boolean hasClockMileage = result.getHasClockMileage();
        ArrayList<Order> paidOrders = new ArrayList<>();
        for (Order order : orders) {
            if (order.getOrderStatus() == OrderStatus.PAID) {
                paidOrders.add(order);
            }
        }
        int validCount = result.getIncomeMetrics().getValidOrderCount();
        int cancelledCount = result.getIncomeMetrics().getCancelledOrderCount();
        // Average order price. Example: flow 330 over 6 valid orders gives 55; with zero valid
        // orders it is 0 rather than a division by zero.
        double avgPrice = validCount > 0 ? result.getTodayTotalFlow() / validCount : 0.0d;
        String periodLabel;
        // The period label is embedded in every "compared with the previous period" text below.
        // WEEK and MONTH have their own labels, and everything else shares the day label.
        if ("WEEK".equals(periodType)) {
            periodLabel = "\u4e0a\u5468";
        } else {
            periodLabel = "MONTH".equals(periodType) ? "\u4e0a\u6708" : "\u6628\u65e5";
        }
        PeriodDelta periodDelta;
        if (previousResult == null || previousResult.getIncomeMetrics().getValidOrderCount() <= 0 || previousResult.getTodayTotalFlow() <= 0.0d) {
            periodDelta = null;
        } else if (!isCostIncomplete) {
            double prevProfit = previousResult.getRealProfit();
            double diff = result.getRealProfit() - prevProfit;
            // The percentage is taken against the absolute previous profit, so the sign of diff
            // sets the direction even when the previous period was a loss. Example: previous -50
            // and now 25 gives diff 75 and +150%.
            double diffPercentage = diff / Math.abs(prevProfit) * 100.0d;
            // A percentage is used only when the base is at least 10 and the result is finite and
            // within ±999. Example: previous 5 and now 80 gives 1500%, which is rejected, so the
            // absolute text with ¥75 is shown instead.
            if (Math.abs(prevProfit) >= 10.0d && !Double.isInfinite(diffPercentage) && !Double.isNaN(diffPercentage) && Math.abs(diffPercentage) <= 999.0d) {
                String format = String.format(Locale.CHINA, "\u7eaf\u5229\u8f83%s %s%.0f%% %s", periodLabel, diffPercentage >= 0.0d ? "+" : "", diffPercentage, diffPercentage >= 0.0d ? "\u2191" : "\u2193");
                // Gains get LIME and losses CORAL; the flow branch below uses CYAN/AMBER instead,
                // so the tone also tells the two modes apart.
                periodDelta = new PeriodDelta(format, diffPercentage >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL);
            } else {
                // Small or unusable base: show the absolute difference instead of a percentage
                String format = String.format(Locale.CHINA, "\u7eaf\u5229\u8f83%s %s\u00a5%.0f %s", periodLabel, diff >= 0.0d ? "+" : "-", Math.abs(diff), diff >= 0.0d ? "\u2191" : "\u2193");
                periodDelta = new PeriodDelta(format, diff >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL);
            }
        } else {
            // With costs incomplete, flow is compared instead of profit. Example: previous flow
            // 100 and current 250 gives +150%. A change beyond ±999% drops the delta entirely
            // instead of falling back to an absolute figure.
            double flowPercentage = (result.getTodayTotalFlow() - previousResult.getTodayTotalFlow()) / previousResult.getTodayTotalFlow() * 100.0d;
            if (Double.isInfinite(flowPercentage) || Double.isNaN(flowPercentage) || Math.abs(flowPercentage) > 999.0d) {
                periodDelta = null;
            } else {
                String format = String.format(Locale.CHINA, "\u6d41\u6c34\u8f83%s %s%.0f%% %s", periodLabel, flowPercentage >= 0.0d ? "+" : "", flowPercentage, flowPercentage >= 0.0d ? "\u2191" : "\u2193");
                periodDelta = new PeriodDelta(format, flowPercentage >= 0.0d ? ScoreTone.CYAN : ScoreTone.AMBER);
            }
        }
        BannerPrompt banner;
        // At most one banner is shown. Missing costs take priority over missing mileage, and the
        // missing cost names are joined into the message.
        if (isCostIncomplete) {
            banner = new BannerPrompt("\u8fd8\u672a\u586b\u5168\u8f66\u8f86\u6210\u672c\uff08\u7f3a\uff1a" + String.join("\u3001", costGaps) + "\uff09\uff0c\u5f53\u524d\u4ec5\u5206\u6790\u6d41\u6c34\u4e0e\u63a5\u5355\u6548\u7387\uff0c\u4e0d\u4f30\u7b97\u5229\u6da6\u3002", "30\u79d2\u8865\u586b \u203a", BannerAction.OPEN_COST);
        } else if (!hasClockMileage) {
            banner = new BannerPrompt("\u8fd9\u6bb5\u65f6\u95f4\u8fd8\u6ca1\u8bb0\u51fa\u8f66/\u6536\u8f66\u91cc\u7a0b\uff0c\u5355\u516c\u91cc\u7eaf\u5229\u4e0e\u7a7a\u9a76\u7387\u6682\u65f6\u65e0\u6cd5\u8ba1\u7b97\u3002", "\u53bb\u8865\u6253\u5361 \u203a", BannerAction.OPEN_CHECKIN);
        } else {
            banner = null;
        }
        String title = "WEEK".equals(periodType) ? "\u672c\u5468\u4f53\u68c0\u5206" : "MONTH".equals(periodType) ? "\u6708\u5ea6\u4f53\u68c0\u5206" : "\u7efc\u5408\u4f53\u68c0\u5206";
        CockpitScore cockpitScore;
        if (isCostIncomplete) {
            // Flow-strength score divides flow by a per-period scale: 5.5 for DAY, 35 for WEEK,
            // 140 otherwise. Example: a DAY flow of 440 gives 80.
            int streamScore = clampScore(MathKt.roundToInt(result.getTodayTotalFlow() / ("DAY".equals(periodType) ? 5.5d : "WEEK".equals(periodType) ? 35.0d : 140.0d)));
            // An average price of 55 maps to 90 points; 30 maps to round(49.1) = 49.
            int avgPriceScore = clampScore(MathKt.roundToInt(avgPrice / 55.0d * 90.0d));
            // Adds 10 points per peak-hour count, capped at 35, on top of a base of 60, so the
            // score stays between 60 and 95.
            int timePeakScore = clampScore(Math.min(35, result.getIncomeMetrics().getMaxEfficiencyHourCount() * 10) + 60);
            // Starts at 85 and loses 25 per missing cost item, with a floor of 25. Since this
            // branch has at least one gap, the score is 60, 35 or 25. It is not passed through
            // clampScore.
            int archiveScore = Math.max(25, 85 - costGaps.size() * 25);
            // The weights sum to 1.0. Example: stream 80, price 90, time 90 and archive 60 give 28
            // + 27 + 18 + 9 = 82.
            int totalScore = clampScore(MathKt.roundToInt(archiveScore * 0.15d + (timePeakScore * 0.2d + (avgPriceScore * 0.3d + streamScore * 0.35d))));
            String verdict = String.format(Locale.CHINA, "\u672c\u671f\u6d41\u6c34 \u00a5%.2f\uff0c\u8865\u5168\u8f66\u8f86\u6210\u672c\u540e\u5373\u53ef\u89e3\u9501\u5b8c\u6574\u7eaf\u5229\u4f53\u68c0", result.getTodayTotalFlow());
            SubScore[] subScoreArr = new SubScore[4];
            subScoreArr[0] = new SubScore("\u6d41\u6c34\u529b", streamScore, ScoreTone.CYAN);
            subScoreArr[1] = new SubScore("\u5355\u5747\u8d28\u91cf", avgPriceScore, ScoreTone.CYAN);
            subScoreArr[2] = new SubScore("\u65f6\u6bb5\u529b", timePeakScore, ScoreTone.LIME);
            subScoreArr[3] = new SubScore("\u6863\u6848\u5b8c\u6574", archiveScore, ScoreTone.AMBER);
            cockpitScore = new CockpitScore(totalScore, "\u63a5\u5355\u6548\u7387\u5206", true, "\u6548\u7387\u8bc4\u4f30 \u00b7 \u6210\u672c\u5f85\u8865", verdict, "\u6309\u5408\u89c4\u539f\u5219\uff0c\u6210\u672c\u672a\u586b\u5168\u524d\u4e0d\u4f30\u7b97\u5229\u6da6\u3001\u5355\u516c\u91cc\u7eaf\u5229\u4e0e\u56de\u672c\u7ebf", Arrays.asList(subScoreArr));
        } else {
            // Profit margin of the period; it is 0 when there is no flow, so the curves below
            // still receive a finite input.
            double profitRatio = result.getTodayTotalFlow() > 0.0d ? result.getRealProfit() / result.getTodayTotalFlow() : 0.0d;
            int profitScore;
            // Two curves. A loss maps the ratio as ratio×30+35, so a ratio of -0.5 gives 20 and
            // anything at or below about -0.67 clamps to 15. A profit maps as min(46,
            // ratio×62)+52, so a ratio of 0.4 gives round(76.8) = 77. Zero profit takes the loss
            // curve and scores 35.
            if (result.getRealProfit() <= 0.0d) {
                profitScore = clampScore(MathKt.roundToInt(profitRatio * 30 + 35));
            } else {
                profitScore = clampScore(MathKt.roundToInt(Math.min(46.0d, profitRatio * 62.0d) + 52));
            }
            Double breakEvenOrders = result.getBreakEvenPoint().getBreakEvenOrderCount();
            int paybackScore;
            // Payback compares valid orders with the break-even count: reaching break-even exactly
            // gives 45 and twice it gives 90, capped at 98. Without a positive break-even count,
            // the score is a fixed 80 for positive profit and 45 otherwise.
            if (breakEvenOrders != null && breakEvenOrders.doubleValue() > 0.0d) {
                int rawPaybackScore = MathKt.roundToInt(result.getIncomeMetrics().getValidOrderCount() / breakEvenOrders.doubleValue() * 45.0d);
                paybackScore = clampScore(rawPaybackScore > 98 ? 98 : rawPaybackScore);
            } else if (result.getRealProfit() > 0.0d) {
                paybackScore = 80;
            } else {
                paybackScore = 45;
            }
            // Same peak-hour idea as the flow-only mode, but with a cap of 38 on a base of 58, so
            // the range is 58..96.
            int dayScore = clampScore(Math.min(38, result.getIncomeMetrics().getMaxEfficiencyHourCount() * 10) + 58);
            // Without mileage, the total weighs profit 0.45, payback 0.3 and day 0.25. The mileage
            // sub-score is then shown as a literal 0 that bypasses clampScore.
            if (!hasClockMileage) {
                int totalScore2 = clampScore(MathKt.roundToInt(dayScore * 0.25d + (paybackScore * 0.3d + profitScore * 0.45d)));
                String statusTag = result.getRealProfit() >= 0.0d ? "\u76c8\u5229\u7a33\u5065 \u00b7 \u7f3a\u91cc\u7a0b\u6253\u5361" : "\u627f\u538b\u5f85\u8c03 \u00b7 \u7f3a\u91cc\u7a0b\u6253\u5361";
                String verdict = result.getRealProfit() >= 0.0d ? "\u8d26\u9762\u4fdd\u6301\u76c8\u5229\uff0c\u8865\u8bb0\u51fa\u6536\u8f66\u91cc\u7a0b\u5c31\u80fd\u770b\u6e05\u662f\u5426\u8dd1\u4e86\u51a4\u6789\u8def" : "\u672c\u671f\u8d26\u9762\u627f\u538b\uff0c\u8865\u8bb0\u51fa\u6536\u8f66\u91cc\u7a0b\u53ef\u6392\u67e5\u7a7a\u9a76\u635f\u8017";
                SubScore[] subScoreArr = new SubScore[4];
                subScoreArr[0] = new SubScore("\u76c8\u5229\u529b", profitScore, result.getRealProfit() >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL);
                subScoreArr[1] = new SubScore("\u65f6\u6bb5\u529b", dayScore, ScoreTone.CYAN);
                subScoreArr[2] = new SubScore("\u56de\u672c\u5ea6", paybackScore, ScoreTone.LIME);
                subScoreArr[3] = new SubScore("\u91cc\u7a0b\u5b8c\u6574", 0, ScoreTone.AMBER);
                cockpitScore = new CockpitScore(totalScore2, title, false, statusTag, verdict, "\u51fa\u8f66/\u6536\u8f66\u5404\u8bb0 1 \u6b21\u4eea\u8868\u76d8\uff0c\u5373\u53ef\u7cbe\u51c6\u7b97\u51fa\u5355\u516c\u91cc\u7eaf\u5229\u4e0e\u7a7a\u9a76\u7387", Arrays.asList(subScoreArr));
            } else {
                Double emptyRateValue = result.getEmptyRate();
                // A missing empty rate is taken as 0.2, which gives a route score of 64. Route
                // score is 100 - 180×rate: rate 0.1 gives 82, and rate 0.5 gives 10, which clamps
                // to 15.
                double emptyRate = emptyRateValue != null ? emptyRateValue.doubleValue() : 0.2d;
                int routeScore = clampScore(MathKt.roundToInt(100.0d - 180.0d * emptyRate));
                // With mileage, the weights are profit 0.35, route 0.25, day 0.2 and payback 0.2,
                // again summing to 1.0.
                int totalScore3 = clampScore(MathKt.roundToInt(paybackScore * 0.2d + (dayScore * 0.2d + (routeScore * 0.25d + profitScore * 0.35d))));
                // The tag checks run in order: a loss wins first, then a total of at least 82,
                // then an empty rate of at least 0.22, and otherwise the default tag.
                String statusTag2 = result.getRealProfit() < 0.0d ? "\u6536\u652f\u627f\u538b \u00b7 \u9700\u63a7\u6210\u672c" : totalScore3 >= 82 ? "\u6548\u7387\u7a33\u5065 \u00b7 \u76c8\u5229\u826f\u597d" : emptyRate >= 0.22d ? "\u76c8\u5229\u5c1a\u53ef \u00b7 \u7a7a\u9a76\u504f\u9ad8" : "\u5e73\u7a33\u76c8\u5229 \u00b7 \u4ecd\u6709\u7a7a\u95f4";
                // The data-basis text depends on whether the energy cost source contains the given
                // one-character marker; the match is case-sensitive.
                String dataBasis = StringsKt.contains(result.getEnergyCostSource(), "\u4f30", false) ? "\u80fd\u8017\u6216\u56fa\u5b9a\u6210\u672c\u542b\u6863\u6848\u4f30\u7b97\uff0c\u8bb0\u4e00\u7b14\u771f\u5b9e\u8865\u80fd\u53ef\u8fdb\u4e00\u6b65\u6821\u51c6" : "\u5df2\u7ed3\u5408\u51fa\u6536\u8f66\u6253\u5361\u91cc\u7a0b\u4e0e\u771f\u5b9e\u8865\u80fd\u8d26\u5355\u6838\u7b97";
                String verdict2 = result.getRealProfit() >= 0.0d ? String.format(Locale.CHINA, "\u672c\u671f\u51c0\u8d5a \u00a5%.2f\uff0c\u5355\u5747 \u00a5%.1f\uff0c\u7ecf\u8425\u8282\u594f\u8f83\u7a33", result.getRealProfit(), avgPrice) : String.format(Locale.CHINA, "\u672c\u671f\u8d26\u9762\u4e8f \u00a5%.2f\uff0c\u5efa\u8bae\u5148\u6392\u67e5\u4f4e\u6548\u65f6\u6bb5\u4e0e\u7a7a\u9a76", Math.abs(result.getRealProfit()));
                SubScore[] subScoreArr2 = new SubScore[4];
                subScoreArr2[0] = new SubScore("\u76c8\u5229\u529b", profitScore, result.getRealProfit() >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL);
                // The route tone turns from AMBER to CYAN at 75 points.
                subScoreArr2[1] = new SubScore("\u8def\u7ebf\u7387", routeScore, routeScore >= 75 ? ScoreTone.CYAN : ScoreTone.AMBER);
                subScoreArr2[2] = new SubScore("\u65f6\u6bb5\u529b", dayScore, ScoreTone.LIME);
                subScoreArr2[3] = new SubScore("\u56de\u672c\u5ea6", paybackScore, ScoreTone.CYAN);
                // In this branch the third argument is true exactly when the period made a loss.
                cockpitScore = new CockpitScore(totalScore3, title, result.getRealProfit() < 0.0d, statusTag2, verdict2, dataBasis, Arrays.asList(subScoreArr2));
            }
        }
        List<KpiTile> list;
        // Each branch builds exactly four tiles in a fixed order, and some tiles carry a
        // BannerAction in place of the trailing number.
        if (isCostIncomplete) {
            String detail;
            // Shows the signed flow change when a previous flow exists. The sign is printed
            // separately and the amount uses Math.abs, so a drop reads as "-¥12.5" and not
            // "+¥-12.5".
            if (previousResult != null && previousResult.getTodayTotalFlow() > 0.0d) {
                double flowDelta = result.getTodayTotalFlow() - previousResult.getTodayTotalFlow();
                detail = String.format(Locale.CHINA, "%s\u00a5%.1f \u8f83%s", flowDelta >= 0.0d ? "+" : "-", Math.abs(flowDelta), periodLabel);
            } else {
                detail = "\u7d2f\u8ba1\u6709\u6548\u6d41\u6c34";
            }
            int totalFinished = validCount + cancelledCount;
            // Integer percentage that truncates: 7 valid and 3 cancelled give 70, while 2 valid
            // and 1 cancelled give 66. With no finished orders it reports 100.
            int completeRate = totalFinished > 0 ? validCount * 100 / totalFinished : 100;
            KpiTile[] kpiTileArr = new KpiTile[4];
            String flowValue = String.format(Locale.CHINA, "\u00a5%.2f", result.getTodayTotalFlow());
            // LIME only when flow did not fall against an existing previous result; otherwise
            // PLAIN.
            ScoreTone detailTone = previousResult != null && result.getTodayTotalFlow() >= previousResult.getTodayTotalFlow() ? ScoreTone.LIME : ScoreTone.PLAIN;
            kpiTileArr[0] = new KpiTile("\u672c\u671f\u603b\u6d41\u6c34", flowValue, ScoreTone.CYAN, detail, detailTone, 32);
            String completeDetail = cancelledCount > 0 ? "\u53d6\u6d88 " + cancelledCount + " \u5355 \u00b7 \u5b8c\u5355 " + completeRate + "%" : "\u5b8c\u5355\u7387 100%";
            kpiTileArr[1] = new KpiTile("\u6709\u6548\u8ba2\u5355", validCount + " \u5355", ScoreTone.PLAIN, completeDetail, null, 48);
            String avgPriceValue = String.format(Locale.CHINA, "\u00a5%.2f", avgPrice);
            String maxEfficiencyHour = result.getIncomeMetrics().getMaxEfficiencyHour();
            // A blank peak-hour string counts as missing, so the tile falls back to the generic
            // hint text.
            if (StringsKt.isBlank(maxEfficiencyHour)) {
                maxEfficiencyHour = null;
            }
            String peakHint = maxEfficiencyHour == null ? "\u5355\u5747\u6536\u5165" : "\u9ad8\u5cf0 " + maxEfficiencyHour;
            kpiTileArr[2] = new KpiTile("\u5ba2\u5355\u4ef7", avgPriceValue, ScoreTone.PLAIN, peakHint, null, 48);
            // This is a placeholder tile, since no profit exists without costs, and tapping it is
            // wired to the cost-entry action.
            kpiTileArr[3] = new KpiTile("\u771f\u5b9e\u5229\u6da6 / \u7eaf\u5229", "\u5f85\u8865\u6210\u672c", ScoreTone.AMBER, "\u70b9\u6b64\u8865\u586b\u7acb\u5373\u89e3\u9501 \u203a", ScoreTone.AMBER, BannerAction.OPEN_COST);
            list = Arrays.asList(kpiTileArr);
        } else {
            String label = "WEEK".equals(periodType) ? "\u672c\u5468\u771f\u5b9e\u5229\u6da6" : "MONTH".equals(periodType) ? "\u672c\u6708\u771f\u5b9e\u5229\u6da6" : "\u771f\u5b9e\u5229\u6da6";
            // A negative profit puts the minus sign before the currency symbol and formats the
            // absolute value.
            String profitValue = result.getRealProfit() < 0.0d ? String.format(Locale.CHINA, "-\u00a5%.2f", Math.abs(result.getRealProfit())) : String.format(Locale.CHINA, "\u00a5%.2f", result.getRealProfit());
            String profitDetail;
            // Unlike the period delta, this check only needs previous valid orders and not a
            // positive previous flow. Without a previous result, the detail shows the current flow
            // rounded to whole currency units.
            if (previousResult != null && previousResult.getIncomeMetrics().getValidOrderCount() > 0) {
                double profitDelta = result.getRealProfit() - previousResult.getRealProfit();
                profitDetail = String.format(Locale.CHINA, "%s\u00a5%.1f \u8f83%s", profitDelta >= 0.0d ? "+" : "-", Math.abs(profitDelta), periodLabel);
            } else {
                profitDetail = "\u6d41\u6c34 \u00a5" + String.format(Locale.CHINA, "%.0f", result.getTodayTotalFlow());
            }
            Double netPerKm = result.getBreakEvenPoint().getNetPerKmProfit();
            KpiTile kpiTile;
            // The per-km tile needs both recorded mileage and a net-per-km value; otherwise it
            // becomes a check-in prompt.
            if (hasClockMileage && netPerKm != null) {
                String perKmValue = String.format(Locale.CHINA, "\u00a5%.2f/km", netPerKm);
                String perKmDetail = String.format(Locale.CHINA, "\u542b\u7a7a\u9a76 \u00b7 \u6253\u5361 %.0fkm", result.getTodayMileage());
                kpiTile = new KpiTile("\u5355\u516c\u91cc\u7eaf\u5229", perKmValue, netPerKm.doubleValue() >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL, perKmDetail, null, 48);
            } else {
                kpiTile = new KpiTile("\u5355\u516c\u91cc\u7eaf\u5229", "\u672a\u6253\u5361", ScoreTone.AMBER, "\u70b9\u6b64\u8865\u6253\u5361\u7acb\u5373\u7b97\u51fa \u203a", ScoreTone.AMBER, BannerAction.OPEN_CHECKIN);
            }
            KpiTile kpiTile2;
            // The empty rate is shown in percent, and its delta is in percentage points: 0.25
            // against 0.20 shows +5.0%. The value tone is CYAN up to 18%, and the detail turns
            // LIME when the rate did not rise.
            if (hasClockMileage && result.getEmptyRate() != null) {
                double emptyPercentage = result.getEmptyRate() * 100.0d;
                boolean previousHasRate = previousResult != null && previousResult.getHasClockMileage() && previousResult.getEmptyRate() != null;
                String emptyDetail;
                if (previousHasRate) {
                    double rateDelta = (result.getEmptyRate() - previousResult.getEmptyRate()) * 100.0d;
                    emptyDetail = String.format(Locale.CHINA, "%s%.1f%% \u8f83%s", rateDelta >= 0.0d ? "+" : "", rateDelta, periodLabel);
                } else {
                    emptyDetail = String.format(Locale.CHINA, "\u7a7a\u9a76 %.1fkm", result.getEmptyMileage());
                }
                String emptyValue = String.format(Locale.CHINA, "%.1f%%", emptyPercentage);
                ScoreTone emptyTone = emptyPercentage <= 18.0d ? ScoreTone.CYAN : ScoreTone.AMBER;
                ScoreTone emptyDetailTone = previousHasRate && result.getEmptyRate().doubleValue() <= previousResult.getEmptyRate().doubleValue() ? ScoreTone.LIME : ScoreTone.PLAIN;
                kpiTile2 = new KpiTile("\u7a7a\u9a76\u7387", emptyValue, emptyTone, emptyDetail, emptyDetailTone, 32);
            } else {
                kpiTile2 = new KpiTile("\u7a7a\u9a76\u7387", "\u672a\u6253\u5361", ScoreTone.AMBER, "\u9700\u51fa\u8f66+\u6536\u8f66\u91cc\u7a0b", ScoreTone.AMBER, BannerAction.OPEN_CHECKIN);
            }
            String format7 = String.format(Locale.CHINA, "\u00a5%.2f", avgPrice);
            ScoreTone profitDetailTone = ScoreTone.PLAIN;
            String orderDetail = cancelledCount > 0 ? "\u6709\u6548 " + validCount + " \u5355 \u00b7 \u53d6\u6d88 " + cancelledCount + " \u5355" : "\u6709\u6548 " + validCount + " \u5355";
            KpiTile kpiTile3 = new KpiTile("\u5ba2\u5355\u4ef7", format7, profitDetailTone, orderDetail, null, 48);
            KpiTile[] kpiTileArr = new KpiTile[4];
            ScoreTone scoreTone3 = result.getRealProfit() >= 0.0d ? ScoreTone.LIME : ScoreTone.CORAL;
            if (previousResult != null && previousResult.getIncomeMetrics().getValidOrderCount() > 0) {
                profitDetailTone = result.getRealProfit() >= previousResult.getRealProfit() ? ScoreTone.LIME : ScoreTone.CORAL;
            }
            kpiTileArr[0] = new KpiTile(label, profitValue, scoreTone3, profitDetail, profitDetailTone, 32);
            kpiTileArr[1] = kpiTile;
            kpiTileArr[2] = kpiTile2;
            kpiTileArr[3] = kpiTile3;
            list = Arrays.asList(kpiTileArr);
        }
        List hourBuckets;
        String dayNote;
        // Hour buckets and the day note exist only for DAY reports; every other period gets an
        // empty list and a null note.
        if ("DAY".equals(periodType)) {
            ArrayList<Order> hasTimeOrders = new ArrayList<>();
            for (Order order : paidOrders) {
                // Orders without a positive timestamp cannot be placed in a slot and are left out
                // of the buckets, though they still count in the other sections.
                if (order.getOrderTime() > 0L) {
                    hasTimeOrders.add(order);
                }
            }
            if (hasTimeOrders.isEmpty()) {
                hourBuckets = CollectionsKt.emptyList();
                dayNote = null;
            } else {
                // Calendar.getInstance uses the default time zone, so slots follow local clock
                // hours.
                Calendar cal = Calendar.getInstance();
                // Twelve two-hour slots covering the day
                double[] amountBySlot = new double[12];
                int[] countBySlot = new int[12];
                for (Order order : hasTimeOrders) {
                    cal.setTimeInMillis(order.getOrderTime());
                    // Two-hour slot index: 13:40 falls in slot 6, which covers 12-14.
                    int slotIndex = RangesKt.coerceIn(cal.get(Calendar.HOUR_OF_DAY), 0, 23) / 2;
                    amountBySlot[slotIndex] = orderIncome(order) + amountBySlot[slotIndex];
                    countBySlot[slotIndex]++;
                }
                // Collects the slot indexes that have orders, in ascending order, so first() and
                // last() give the earliest and latest active slots.
                IntProgression slotRange = RangesKt.until(0, 12);
                ArrayList<Object> activeSlots = new ArrayList<>();
                IntIterator slotIterator = slotRange.iterator();
                while (slotIterator.hasNext()) {
                    Object slot = slotIterator.next();
                    if (countBySlot[((Number) slot).intValue()] > 0) {
                        activeSlots.add(slot);
                    }
                }
                if (!activeSlots.isEmpty()) {
                    int firstSlot = ((Number) CollectionsKt.first(activeSlots)).intValue();
                    int lastSlot = ((Number) CollectionsKt.last(activeSlots)).intValue();
                    List shownSlots;
                    // When the active span fits in eight slots, every slot in it is shown,
                    // including empty ones; active slots 3..9 give seven bars. Otherwise the first
                    // eight slots ranked by SlotAmountComparator over amountBySlot are kept and
                    // then re-sorted by index, so they display in time order.
                    if (lastSlot - firstSlot + 1 <= 8) {
                        shownSlots = CollectionsKt.toList(new IntRange(firstSlot, lastSlot));
                    } else {
                        shownSlots = CollectionsKt.sorted(CollectionsKt.take(CollectionsKt.sortedWith(activeSlots, new SlotAmountComparator(amountBySlot)), 8));
                    }
                    Iterator it3 = shownSlots.iterator();
                    // shownSlots always holds at least one active slot here, so this throw is not
                    // reached.
                    if (!it3.hasNext()) {
                        throw new NoSuchElementException();
                    }
                    // Peak is the largest amount among shown slots, empty ones included.
                    double peak = amountBySlot[((Number) it3.next()).intValue()];
                    while (it3.hasNext()) {
                        peak = Math.max(peak, amountBySlot[((Number) it3.next()).intValue()]);
                    }
                    // The valley minimum uses only shown slots that have orders, so empty bars do
                    // not force it to zero.
                    ArrayList<Object> activeShown = new ArrayList<>();
                    for (Object slot : shownSlots) {
                        if (countBySlot[((Number) slot).intValue()] > 0) {
                            activeShown.add(slot);
                        }
                    }
                    double valley = 0.0d;
                    Iterator<Object> it5 = activeShown.iterator();
                    if (it5.hasNext()) {
                        double min = amountBySlot[((Number) it5.next()).intValue()];
                        while (it5.hasNext()) {
                            min = Math.min(min, amountBySlot[((Number) it5.next()).intValue()]);
                        }
                        valley = min;
                    }
                    double shownTotal = 0.0d;
                    for (Object slot : shownSlots) {
                        shownTotal += amountBySlot[((Number) slot).intValue()];
                    }
                    // Floors the total at 0.01 so the contribution percentage below never divides
                    // by zero.
                    double total = RangesKt.coerceAtLeast(shownTotal, 0.01d);
                    ArrayList<HourBucket> buckets = new ArrayList<>(shownSlots.size());
                    for (Object slot : shownSlots) {
                        int slotIndex = ((Number) slot).intValue();
                        int startH = slotIndex * 2;
                        int endH = startH + 2;
                        double amount = amountBySlot[slotIndex];
                        int count = countBySlot[slotIndex];
                        // A slot is a peak when it has at least 80% of the peak amount and is
                        // positive. It is normal when fewer than three slots are shown, or when it
                        // has orders and is not both within 115% of the valley and under 35% of
                        // the peak. Anything else, including empty slots among three or more, is a
                        // valley. Example with peak 200 and valley 20: 150 is peak, 22 is valley
                        // and 60 is normal.
                        String role = "valley";
                        if (amount >= 0.8d * peak && amount > 0.0d) {
                            role = "peak";
                        } else if (shownSlots.size() < 3 || count != 0 && (!(amount <= 1.15d * valley) || !(amount < peak * 0.35d))) {
                            role = "normal";
                        }
                        // Locale.US keeps ASCII zero-padded digits; slot 6 yields "12-14" and a
                        // short label starting at 12.
                        String rangeLabel = String.format(Locale.US, "%02d-%02d", startH, endH);
                        String shortLabel = String.format(Locale.US, "%02d\u70b9", startH);
                        double avgAmount = count > 0 ? amount / count : 0.0d;
                        buckets.add(new HourBucket(rangeLabel, shortLabel, amount, count, avgAmount, role));
                    }
                    ArrayList<HourBucket> peaks = new ArrayList<>();
                    for (HourBucket bucket : buckets) {
                        if ("peak".equals(bucket.getRole())) {
                            peaks.add(bucket);
                        }
                    }
                    double peakSum = 0.0d;
                    for (HourBucket bucket : peaks) {
                        peakSum += bucket.getAmount();
                    }
                    // Share of shown flow produced by the peak slots: peaks worth 300 out of 600
                    // give 50.
                    int peakContrib = MathKt.roundToInt(peakSum / total * 100.0d);
                    // Joins the peak labels with the separator, with no prefix or postfix and no
                    // limit (-1). HourBucketLabel turns each bucket into its text.
                    String peakNames = CollectionsKt.joinToString(peaks, "\u3001", "", "", -1, "...", HourBucketLabel.INSTANCE);
                    ArrayList<HourBucket> valleys = new ArrayList<>();
                    for (HourBucket bucket : buckets) {
                        if ("valley".equals(bucket.getRole())) {
                            valleys.add(bucket);
                        }
                    }
                    // Picks the lowest-amount valley bucket; the strict comparison keeps the
                    // earliest slot on ties.
                    Iterator<HourBucket> it11 = valleys.iterator();
                    HourBucket deadest = it11.hasNext() ? it11.next() : null;
                    while (it11.hasNext()) {
                        HourBucket candidate = it11.next();
                        if (Double.compare(deadest.getAmount(), candidate.getAmount()) > 0) {
                            deadest = candidate;
                        }
                    }
                    // The weakest slot is named only when it earned under 40% of the peak;
                    // otherwise the note praises the peaks alone.
                    if (deadest != null && deadest.getAmount() < peak * 0.4d) {
                        dayNote = String.format(Locale.CHINA, "\u9ec4\u91d1\u65f6\u6bb5 %s \u8d21\u732e\u4e86 %d%% \u6d41\u6c34\uff1b%s\u70b9\u4ec5\u4ea7\u51fa \u00a5%.0f\uff0c\u53ef\u4f18\u5148\u5b89\u6392\u8865\u80fd\u6216\u4f11\u6574\u3002", peakNames, peakContrib, deadest.getShortLabel(), deadest.getAmount());
                    } else {
                        dayNote = String.format(Locale.CHINA, "\u9ec4\u91d1\u65f6\u6bb5 %s \u8868\u73b0\u6700\u7a81\u51fa\uff0c\u5408\u8ba1\u8d21\u732e %d%% \u6d41\u6c34\u3002", peakNames, peakContrib);
                    }
                    hourBuckets = buckets;
                } else {
                    hourBuckets = CollectionsKt.emptyList();
                    dayNote = null;
                }
            }
        } else {
            hourBuckets = CollectionsKt.emptyList();
            dayNote = null;
        }
        Triple pack;
        // Only WEEK and MONTH produce a trend; any other period yields a null title, no points and
        // a null note.
        if ("WEEK".equals(periodType)) {
            pack = buildWeekTrend(rangeStart, result, paidOrders, isCostIncomplete);
        } else if ("MONTH".equals(periodType)) {
            pack = buildMonthTrend(rangeStart, rangeEnd, result, paidOrders, isCostIncomplete);
        } else {
            pack = new Triple(null, CollectionsKt.emptyList(), null);
        }
        String trendTitle = (String) pack.getFirst();
        List trendPoints = (List) pack.getSecond();
        String trendNote = (String) pack.getThird();
        String trendMetric = isCostIncomplete ? "\u6d41\u6c34" : "\u7eaf\u5229";
        // Platforms are compared on paid orders unless the result already carries a breakdown of
        // two or more platforms.
        Pair comparison = buildPlatformComparison(result, paidOrders, isCostIncomplete);
        List platformRows = (List) comparison.getFirst();
        String platformVerdict = (String) comparison.getSecond();
        MoneySplit costBreakdown;
        // The money split is built only when costs are complete and there is positive flow, so
        // every ratio below has a real base.
        if (!isCostIncomplete && result.getTodayTotalFlow() > 0.0d) {
            double flowBase = RangesKt.coerceAtLeast(result.getTodayTotalFlow(), 0.01d);
            Double rangeFixedCost = result.getRangeFixedCost();
            // A positive range fixed cost is preferred; otherwise the daily fixed cost is used,
            // floored at zero.
            if (!(rangeFixedCost.doubleValue() > 0.0d)) {
                rangeFixedCost = null;
            }
            double fixedBase = rangeFixedCost != null ? rangeFixedCost.doubleValue() : RangesKt.coerceAtLeast(result.getDailyFixedCost(), 0.0d);
            double energyBase = RangesKt.coerceAtLeast(result.getEnergyCost(), 0.0d);
            double realProfit = result.getRealProfit();
            double fixRatio = fixedBase / flowBase * 100.0d;
            double energyRatio = energyBase / flowBase * 100.0d;
            double profitRatio2 = realProfit / flowBase * 100.0d;
            boolean deficit = realProfit < 0.0d;
            // Rescales the non-negative profit, fixed and energy shares so they sum to 100.
            // Example: flow 1000, fixed 200, energy 300, profit 500 gives 50/20/30 unchanged. A
            // deficit with fixed 600 and energy 500 totals 110, so profit is 0, fixed round(54.5)
            // = 55 and energy gets the remaining 45.
            double totalPct = Math.max(0.0d, profitRatio2) + fixRatio + energyRatio;
            double scale = totalPct > 0.01d ? 100.0d / totalPct : 1.0d;
            int profitPct = deficit ? 0 : RangesKt.coerceIn(MathKt.roundToInt(profitRatio2 * scale), 0, 100);
            int fixRounded = MathKt.roundToInt(scale * fixRatio);
            int remainingPct = 100 - profitPct;
            // Fixed is clamped to what profit left, so the three integer shares never exceed 100
            // despite rounding.
            int fixPct = RangesKt.coerceIn(fixRounded, 0, remainingPct);
            // Energy takes whatever share is left after profit and fixed cost
            int energyRemainder = remainingPct - fixPct;
            int energyPct = energyRemainder < 0 ? 0 : energyRemainder;
            Double totalBreakEvenOrders = result.getBreakEvenPoint().getBreakEvenOrderCount();
            double breakEvenOrders = totalBreakEvenOrders != null ? totalBreakEvenOrders.doubleValue() : 0.0d;
            double validOrders = validCount;
            // The gauge spans the larger of the valid orders and 1.25 times break-even, and at
            // least 1. Example: 10 valid orders and break-even 16 give a span of 20, a mark at 80
            // and orders at 50; 30 valid orders and break-even 10 give a mark at 33 and orders at
            // 100.
            double gaugeScale = RangesKt.coerceAtLeast(Math.max(validOrders, 1.25d * breakEvenOrders), 1.0d);
            // Without a positive break-even count there is no mark (0); otherwise 8 and 90 are the
            // limits handed to RangesKt.coerceIn.
            int gaugeBreak = breakEvenOrders > 0.0d ? RangesKt.coerceIn(MathKt.roundToInt(breakEvenOrders / gaugeScale * 100.0d), 8, 90) : 0;
            int gaugeOrders = RangesKt.coerceIn(MathKt.roundToInt(validOrders / gaugeScale * 100.0d), 0, 100);
            String orderDetail;
            // Without a break-even count, the text depends only on the profit sign; otherwise it
            // states the surplus or shortfall to one decimal, so 12.5 against 10 gives +2.5.
            if (breakEvenOrders <= 0.0d) {
                orderDetail = realProfit >= 0.0d ? "\u5df2\u8fdb\u5165\u76c8\u5229\u533a" : "\u4ecd\u5728\u6210\u672c\u8986\u76d6\u671f";
            } else if (validOrders >= breakEvenOrders) {
                orderDetail = String.format(Locale.CHINA, "\u5df2\u8d85\u56de\u672c\u7ebf +%.1f \u5355", validOrders - breakEvenOrders);
            } else {
                orderDetail = String.format(Locale.CHINA, "\u8ddd\u56de\u672c\u7ebf\u8fd8\u5dee %.1f \u5355", breakEvenOrders - validOrders);
            }
            costBreakdown = new MoneySplit(profitRatio2, fixRatio, energyRatio, profitPct, fixPct, energyPct, deficit, breakEvenOrders, validCount, gaugeBreak, gaugeOrders, orderDetail);
        } else {
            costBreakdown = null;
        }
        return new CockpitModel(cockpitScore, periodDelta, banner, list, hourBuckets, dayNote, trendTitle, trendMetric, trendPoints, trendNote, platformRows, platformVerdict, costBreakdown);
    }

    /**
     * Builds seven daily points starting at rangeStart, returned as a triple of title, points and
     * note. When there are no orders, or none fall inside the seven days, it returns a null title,
     * no points and a null note. rangeStart is taken as the start of the first labelled day.
     */
    public static Triple buildWeekTrend(long rangeStart, ProfitResult current, ArrayList<Order> orders, boolean isCostIncomplete) {
        if (orders.isEmpty()) {
            return new Triple(null, CollectionsKt.emptyList(), null);
        }
        String[] labels = {"\u5468\u4e00", "\u5468\u4e8c", "\u5468\u4e09", "\u5468\u56db", "\u5468\u4e94", "\u5468\u516d", "\u5468\u65e5"};
        double[] income = new double[7];
        int[] orderCount = new int[7];
        for (Order order : orders) {
            if (order.getOrderTime() > 0L) {
                // Index counts whole 24-hour blocks since rangeStart: an order 2.5 days in lands
                // on index 2, and orders before the start or seven or more days later are dropped.
                int index = (int) ((order.getOrderTime() - rangeStart) / 86400000L);
                if (index >= 0 && index < 7) {
                    income[index] = orderIncome(order) + income[index];
                    orderCount[index]++;
                }
            }
        }
        // Counts the days with at least one order; this count both gates the empty return and
        // multiplies the fixed cost below.
        IntProgression dayRange = new IntRange(0, 6);
        int count;
        if (dayRange instanceof Collection && ((Collection) dayRange).isEmpty()) {
            count = 0;
        } else {
            IntIterator it2 = dayRange.iterator();
            count = 0;
            while (it2.hasNext()) {
                if (orderCount[it2.nextInt()] > 0 && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        if (count == 0) {
            return new Triple(null, CollectionsKt.emptyList(), null);
        }
        double incomeSum = 0.0d;
        for (int day = 0; day < 7; day++) {
            incomeSum += income[day];
        }
        double incomeDenominator = RangesKt.coerceAtLeast(incomeSum, 0.01d);
        // Total cost is flow minus profit, never negative, and is charged in full to the active
        // days.
        double totalCost = RangesKt.coerceAtLeast(current.getTodayTotalFlow() - current.getRealProfit(), 0.0d);
        double fixedCost = RangesKt.coerceAtLeast(current.getDailyFixedCost(), 0.0d);
        // Variable cost left after each active day's fixed cost, spread by income share
        double distributedVariable = RangesKt.coerceAtLeast(totalCost - count * fixedCost, 0.0d);
        IntProgression pointRange = new IntRange(0, 6);
        ArrayList<TrendPoint> trendPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointRange, 10));
        IntIterator it4 = pointRange.iterator();
        while (it4.hasNext()) {
            int day = it4.nextInt();
            int dayCount = orderCount[day];
            boolean resting = dayCount == 0;
            double dayIncome = income[day];
            // Flow-only mode plots raw income; rest days plot 0 without being charged fixed cost.
            // The income share uses this method's own order sums, not the result's flow.
            double value = isCostIncomplete ? dayIncome : resting ? 0.0d : dayIncome - fixedCost - dayIncome / incomeDenominator * distributedVariable;
            trendPoints.add(new TrendPoint(labels[day], value, dayIncome, dayCount, resting));
        }
        ArrayList<TrendPoint> activePoints = new ArrayList<>();
        for (TrendPoint point : trendPoints) {
            if (!point.isRest()) {
                activePoints.add(point);
            }
        }
        // The best day has the highest value and the worst day the lowest; both ignore rest days
        // and keep the earliest day on ties.
        Iterator<TrendPoint> it6 = activePoints.iterator();
        TrendPoint topPoint;
        if (!it6.hasNext()) {
            topPoint = null;
        } else {
            topPoint = it6.next();
            double maxValue = topPoint.getValue();
            while (it6.hasNext()) {
                TrendPoint candidate = it6.next();
                double candidateValue = candidate.getValue();
                if (Double.compare(maxValue, candidateValue) < 0) {
                    topPoint = candidate;
                    maxValue = candidateValue;
                }
            }
        }
        Iterator<TrendPoint> it7 = activePoints.iterator();
        TrendPoint deadPoint;
        if (!it7.hasNext()) {
            deadPoint = null;
        } else {
            deadPoint = it7.next();
            double minValue = deadPoint.getValue();
            while (it7.hasNext()) {
                TrendPoint candidate = it7.next();
                double candidateValue = candidate.getValue();
                if (Double.compare(minValue, candidateValue) > 0) {
                    deadPoint = candidate;
                    minValue = candidateValue;
                }
            }
        }
        String metric = isCostIncomplete ? "\u6d41\u6c34" : "\u7eaf\u5229";
        String trendNote;
        // With only one active day, best and worst are the same point, so the single-day note with
        // its order count is used instead.
        if (topPoint != null && deadPoint != null && !Objects.equals(topPoint.getLabel(), deadPoint.getLabel())) {
            trendNote = String.format(Locale.CHINA, "%s\u8868\u73b0\u6700\u5f3a\uff08%s \u00a5%.0f\uff09\uff0c%s\u76f8\u5bf9\u504f\u5f31\uff08%s \u00a5%.0f\uff09\uff0c\u6392\u73ed\u53ef\u5411\u9ad8\u4ea7\u65e5\u503e\u659c\u3002", topPoint.getLabel(), metric, topPoint.getValue(), deadPoint.getLabel(), metric, deadPoint.getValue());
        } else if (topPoint != null) {
            trendNote = String.format(Locale.CHINA, "\u672c\u5468 %s \u4ea7\u51fa\u6700\u9ad8\uff0c%s \u00a5%.0f\uff08%d \u5355\uff09\u3002", topPoint.getLabel(), metric, topPoint.getValue(), topPoint.getOrderCount());
        } else {
            trendNote = null;
        }
        return new Triple(isCostIncomplete ? "7 \u65e5\u6d41\u6c34\u8d70\u52bf" : "7 \u65e5\u7eaf\u5229\u8d70\u52bf", trendPoints, trendNote);
    }

    /**
     * Builds weekly points for a month range. The range is counted in whole days, at least 1 and
     * at most 31, and the week count is ceil(days/7) clamped to 2..5. Example: 30 days give 5
     * weeks, 10 days give 2, and 3 days still give 2.
     */
    public static Triple buildMonthTrend(long rangeStart, long rangeEnd, ProfitResult current, ArrayList<Order> orders, boolean isCostIncomplete) {
        if (orders.isEmpty()) {
            return new Triple(null, CollectionsKt.emptyList(), null);
        }
        int days = Math.max(1, (int) ((rangeEnd - rangeStart) / 86400000L));
        if (days > 31) {
            days = 31;
        }
        int weeks = RangesKt.coerceIn((days - 1) / 7 + 1, 2, 5);
        double[] income = new double[weeks];
        int[] orderCount = new int[weeks];
        for (Order order : orders) {
            if (order.getOrderTime() > 0L) {
                int day = (int) ((order.getOrderTime() - rangeStart) / 86400000L);
                if (day >= 0 && day < days) {
                    // Days past the last week are folded into it: in a 31-day range, day 30 maps
                    // to week index 4.
                    int weekIndex = RangesKt.coerceIn(day / 7, 0, weeks - 1);
                    income[weekIndex] = orderIncome(order) + income[weekIndex];
                    orderCount[weekIndex]++;
                }
            }
        }
        IntProgression weekRange = RangesKt.until(0, weeks);
        // Counts weeks with orders; when none have any, control falls through to the empty triple
        // at the end.
        if (!(weekRange instanceof Collection) || !((Collection) weekRange).isEmpty()) {
            IntIterator it = weekRange.iterator();
            int count = 0;
            while (it.hasNext()) {
                if (orderCount[it.nextInt()] > 0 && ++count < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
            if (count != 0) {
                for (int week = 0; week < weeks; week++) {
                    double weekIncome = income[week];
                }
                // Unlike the weekly trend, each week's profit here is its income times the whole
                // period's margin. Example: margin 0.3 and week income 800 give 240.
                double ratio = current.getTodayTotalFlow() > 0.0d ? current.getRealProfit() / current.getTodayTotalFlow() : 0.0d;
                IntProgression pointRange = RangesKt.until(0, weeks);
                ArrayList<TrendPoint> trendPoints = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pointRange, 10));
                IntIterator it3 = pointRange.iterator();
                while (it3.hasNext()) {
                    int weekIndex2 = it3.nextInt();
                    boolean resting = orderCount[weekIndex2] == 0;
                    double weekIncome = income[weekIndex2];
                    double value = isCostIncomplete ? weekIncome : resting ? 0.0d : weekIncome * ratio;
                    trendPoints.add(new TrendPoint("\u7b2c" + (weekIndex2 + 1) + "\u5468", value, weekIncome, orderCount[weekIndex2], resting));
                }
                ArrayList<TrendPoint> activePoints = new ArrayList<>();
                for (TrendPoint point : trendPoints) {
                    if (!point.isRest()) {
                        activePoints.add(point);
                    }
                }
                // Only the best active week is reported, keeping the earliest on ties; no weakest
                // week is named.
                Iterator<TrendPoint> it5 = activePoints.iterator();
                TrendPoint topPoint;
                if (!it5.hasNext()) {
                    topPoint = null;
                } else {
                    topPoint = it5.next();
                    double maxValue = topPoint.getValue();
                    while (it5.hasNext()) {
                        TrendPoint candidate = it5.next();
                        double candidateValue = candidate.getValue();
                        if (Double.compare(maxValue, candidateValue) < 0) {
                            topPoint = candidate;
                            maxValue = candidateValue;
                        }
                    }
                }
                String metric = isCostIncomplete ? "\u6d41\u6c34" : "\u7eaf\u5229";
                String trendNote;
                if (topPoint != null) {
                    trendNote = String.format(Locale.CHINA, "\u672c\u6708 %s \u8868\u73b0\u6700\u4f73\uff08%s \u00a5%.0f \u00b7 %d \u5355\uff09\uff0c\u53ef\u590d\u76d8\u8be5\u5468\u51fa\u8f66\u8282\u594f\u3002", topPoint.getLabel(), metric, topPoint.getValue(), topPoint.getOrderCount());
                } else {
                    trendNote = null;
                }
                return new Triple(isCostIncomplete ? "\u672c\u6708\u5404\u5468\u6d41\u6c34\u8d70\u52bf" : "\u672c\u6708\u5404\u5468\u7eaf\u5229\u8d70\u52bf", trendPoints, trendNote);
            }
        }
        return new Triple(null, CollectionsKt.emptyList(), null);
    }

    /**
     * Returns the platform rows with a verdict, or an empty list with a null verdict when fewer
     * than two platforms have both orders and positive flow.
     */
    public static Pair buildPlatformComparison(ProfitResult current, ArrayList<Order> orders, boolean isCostIncomplete) {
        ArrayList<RawPlatRow> raw;
        // The result's own breakdown is used when it lists at least two platforms. Rows without
        // orders or amount are dropped, and the effective count replaces the order count when it
        // is positive.
        if (current.getPlatformBreakdownList().size() >= 2) {
            ArrayList<PlatformBreakdown> validBreakdowns = new ArrayList<>();
            for (PlatformBreakdown breakdown : current.getPlatformBreakdownList()) {
                if (breakdown.getOrderCount() > 0 && breakdown.getTotalAmount() > 0.0d) {
                    validBreakdowns.add(breakdown);
                }
            }
            raw = new ArrayList<>(validBreakdowns.size());
            for (PlatformBreakdown breakdown : validBreakdowns) {
                Integer effectiveCount = breakdown.getEffectiveCount();
                int count = effectiveCount.intValue() > 0 ? effectiveCount.intValue() : breakdown.getOrderCount();
                raw.add(new RawPlatRow(breakdown.getTotalAmount(), breakdown.getDistance(), count, breakdown.getPlatformName()));
            }
        } else {
            // Otherwise paid orders are grouped by platform display name; LinkedHashMap keeps
            // first-seen order for any ties later.
            LinkedHashMap<String, List<Order>> ordersByPlatform = new LinkedHashMap<>();
            for (Order order : orders) {
                String displayName = order.getPlatform().getDisplayName();
                List<Order> group = ordersByPlatform.get(displayName);
                if (group == null) {
                    group = new ArrayList<>();
                    ordersByPlatform.put(displayName, group);
                }
                group.add(order);
            }
            ArrayList<RawPlatRow> grouped = new ArrayList<>(ordersByPlatform.size());
            for (Map.Entry<String, List<Order>> entry : ordersByPlatform.entrySet()) {
                String platformName = entry.getKey();
                List<Order> group = entry.getValue();
                double flowSum = 0.0d;
                for (Order order : group) {
                    flowSum += orderIncome(order);
                }
                int count = group.size();
                double distSum = 0.0d;
                for (Order order : group) {
                    // An order's own distance is used when positive, and its calculated distance
                    // otherwise.
                    distSum += order.getDistance() > 0.0d ? order.getDistance() : order.getCalculatedDistance();
                }
                grouped.add(new RawPlatRow(flowSum, distSum, count, platformName));
            }
            raw = new ArrayList<>();
            for (RawPlatRow row : grouped) {
                if (row.getCount() > 0 && row.getFlow() > 0.0d) {
                    raw.add(row);
                }
            }
        }
        if (raw.size() < 2) {
            return new Pair(CollectionsKt.emptyList(), null);
        }
        // Compare per kilometre only when every platform has a usable distance
        boolean perKm = true;
        for (RawPlatRow row : raw) {
            if (!(row.getDist() > 0.5d)) {
                perKm = false;
                break;
            }
        }
        // The flow is weighted by the profit margin, floored at 0.2, only when costs are complete
        // and profit is positive; otherwise the weight is 1. Example: flow 1000 and profit 150
        // give 0.15, raised to 0.2.
        double realRatio = !isCostIncomplete && current.getTodayTotalFlow() > 0.0d && current.getRealProfit() > 0.0d ? RangesKt.coerceAtLeast(current.getRealProfit() / current.getTodayTotalFlow(), 0.2d) : 1.0d;
        ArrayList<Triple> scored = new ArrayList<>(raw.size());
        for (RawPlatRow row : raw) {
            // Per-km mode example: flow 600, distance 200 and weight 0.3 give 0.9 per km.
            // Per-order mode: flow 600 over 20 orders gives 30. The same mode applies to every
            // row.
            double metricValue = perKm ? row.getFlow() * realRatio / row.getDist() : row.getFlow() / row.getCount();
            scored.add(new Triple(row, Double.valueOf(metricValue), Boolean.valueOf(perKm)));
        }
        // The first entry after sorting is treated as the best platform, and its value sets the
        // 100% bar.
        List sorted = CollectionsKt.sortedWith(scored, new SortComparator(4));
        double maxValue = RangesKt.coerceAtLeast(((Number) ((Triple) CollectionsKt.first(sorted)).getSecond()).doubleValue(), 0.01d);
        ArrayList<PlatformPkRow> rows = new ArrayList<>(sorted.size());
        int index = 0;
        for (Object item : sorted) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Triple triple = (Triple) item;
            RawPlatRow row = (RawPlatRow) triple.getFirst();
            double value = ((Number) triple.getSecond()).doubleValue();
            boolean perKmMode = (Boolean) triple.getThird();
            // Bar width relative to the best, clamped to 22..100, so 0.6 against 0.9 gives 67 and
            // tiny values still show a visible bar.
            int pct = RangesKt.coerceIn(MathKt.roundToInt(value / maxValue * 100.0d), 22, 100);
            String format;
            if (perKmMode) {
                format = String.format(Locale.CHINA, "\u00a5%.2f/km", value);
            } else {
                format = String.format(Locale.CHINA, "\u5747 \u00a5%.1f/\u5355", value);
            }
            // Flags the first row as best, and the last row as weak only when its bar is below
            // 75%.
            rows.add(new PlatformPkRow(row.getName(), value, format, perKmMode, row.getFlow(), row.getCount(), row.getDist(), pct, index == 0, index == CollectionsKt.getLastIndex(sorted) && pct < 75));
            index = nextIndex;
        }
        PlatformPkRow pkBest = CollectionsKt.first(rows);
        PlatformPkRow pkWorst = CollectionsKt.last(rows);
        // Per-km gaps are multiplied by 100 to express the difference over 100 km: 0.9 against 0.6
        // gives ¥30. A specific verdict needs a gap above 0.05 per km or above ¥1 per order;
        // otherwise the generic near-equal text names the best platform.
        double metricGap = pkBest.getMetricValue() - pkWorst.getMetricValue();
        String verdict;
        if (pkBest.isPerKmMode() && metricGap > 0.05d) {
            verdict = String.format(Locale.CHINA, "\u540c\u7b49\u8dd1 100 \u516c\u91cc\uff0c%s \u6bd4 %s \u591a\u51c0\u8d5a\u7ea6 \u00a5%.0f\uff1b\u9ad8\u5cf0\u671f\u4f18\u5148\u4e3b\u8dd1 %s \u66f4\u5212\u7b97\u3002", pkBest.getName(), pkWorst.getName(), metricGap * 100.0d, pkBest.getName());
        } else if (!pkBest.isPerKmMode() && metricGap > 1.0d) {
            verdict = String.format(Locale.CHINA, "%s \u5e73\u5747\u6bcf\u5355\u6bd4 %s \u9ad8 \u00a5%.1f\uff0c\u9ad8\u5cf0\u65f6\u6bb5\u53ef\u4f18\u5148\u5411\u9ad8\u5355\u4ef7\u5e73\u53f0\u503e\u659c\u3002", pkBest.getName(), pkWorst.getName(), metricGap);
        } else {
            verdict = String.format(Locale.CHINA, "\u5404\u5e73\u53f0\u6536\u76ca\u8f83\u63a5\u8fd1\uff0c%s \u7efc\u5408\u8868\u73b0\u7565\u5360\u4f18\u52bf\u3002", pkBest.getName());
        }
        return new Pair(rows, verdict);
    }
}

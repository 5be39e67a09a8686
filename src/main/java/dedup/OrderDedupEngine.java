/*
 * Decides whether a new order repeats one already in a list by comparing it with each existing
 * order in turn. Each comparison builds fingerprints for both orders and checks four things in a
 * fixed order: the same calendar date, a route similarity of at least 0.90, an equal driver
 * income, and order times at most two minutes apart. The first existing order that passes all four
 * checks is returned as a duplicate, with a state-conflict flag when the statuses differ.
 * Otherwise the method returns a non-match with score 0.
 */
package dedup;

import android.util.Log;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderStatus;

import app.monitoring.MonitoringHub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 四维硬查重引擎。
 *
 * <p>对新订单，在已接订单列表中逐一运行四维指纹比对，
 * 全部命中判定为同一单（重复推送）。</p>
 */
public final class OrderDedupEngine {
    private static final String TAG = "OrderDedupEngine";
    public static final OrderDedupEngine INSTANCE = new OrderDedupEngine();

    /** 字符串相似度归一化阈值 [0, 1]. 不低于此值判定为"路线相似" */
    private static final double SIMILARITY_THRESHOLD = 0.90;

    /** 时间窗口容忍度（分钟）。同一路线在此时间窗口内出现两次视为重复。 */
    private static final int TIME_TOLERANCE_MINUTES = 2;

    /**
     * 对新订单执行四维硬查重。
     *
     * @param newOrder      新订单
     * @param existingOrders 已接订单列表
     * @return DedupResult 若命中重复，isDuplicate=true 且 matchedOrderId 为命中订单 ID
     */
    public static DedupResult findDuplicate(Order newOrder, ArrayList<Order> existingOrders) {
        Intrinsics.checkNotNullParameter(newOrder, "newOrder");
        // An empty list skips the loop and returns a non-match with score 0.
        Iterator iterator = existingOrders.iterator();

        while(iterator.hasNext()) {
            Order existingOrder = (Order) iterator.next();
            Intrinsics.checkNotNullParameter(existingOrder, "existingOrder");
            DedupFingerprint fpA = buildFingerprint(newOrder);
            DedupFingerprint fpB = buildFingerprint(existingOrder);
            DedupResult result;
            // Two orders without a time both get "UNKNOWN_DATE" and so match on date, but a timed
            // order never matches an untimed one.
            if (!Intrinsics.areEqual(fpA.getOrderDate(), fpB.getOrderDate())) {
                result = new DedupResult(0.0F);
            } else {
                String routeA = fpA.getRouteKey();
                String routeB = fpB.getRouteKey();
                double rawSimilarity = StringSimilarity.similarity(routeA, routeB);
                float similarity = (float)rawSimilarity;
                if (rawSimilarity < SIMILARITY_THRESHOLD) {
                    result = new DedupResult(similarity);
                } else if (!Intrinsics.areEqual(fpA.getDriverIncome(), fpB.getDriverIncome())) {
                    result = new DedupResult(similarity);
                } else {
                    // Compares minutes of day directly instead of the rounded timeWindow strings,
                    // so 10:01 and 10:03 (a difference of 2) match even though they fall in
                    // different two-minute buckets. Two untimed orders both give -1, so their
                    // difference is 0.
                    int minuteDiff = Math.abs(minuteOfDay(newOrder.getOrderTime()) - minuteOfDay(existingOrder.getOrderTime()));
                    if (minuteDiff > TIME_TOLERANCE_MINUTES) {
                        result = new DedupResult(similarity);
                    } else {
                        // A status mismatch does not prevent a match; it is logged, recorded
                        // through MonitoringHub, and reported in the result's stateConflict flag.
                        boolean stateConflict = newOrder.getOrderStatus() != existingOrder.getOrderStatus();
                        if (stateConflict) {
                            OrderStatus newStatus = newOrder.getOrderStatus();
                            OrderStatus existStatus = existingOrder.getOrderStatus();
                            BigDecimal income = fpA.getDriverIncome();
                            Log.w(TAG, "四维硬查重命中但状态冲突: new=" + newStatus + ", exist=" + existStatus + ", similarity=" + similarity + ", timeDiff=" + minuteDiff + "min, income=" + income);
                            MonitoringHub.INSTANCE.getClass();
                            MonitoringHub.recordDedupConflict();
                        }

                        Log.d(TAG, "四维硬查重判定为同一单: orderId=" + existingOrder.getOrderId() + ", similarity=" + similarity + ", timeDiff=" + minuteDiff + "min, stateConflict=" + stateConflict);
                        result = new DedupResult(true, stateConflict, similarity, existingOrder.getOrderId());
                    }
                }
            }

            DedupResult dedupResult = result;
            // Results that are not duplicates are discarded, so their similarity scores are never
            // returned.
            if ((result).isDuplicate()) {
                return dedupResult;
            }
        }

        return new DedupResult(0.0F);
    }

    /**
     * 构建四维指纹。
     *
     * @param order 当前订单
     * @return 指纹对象
     */
    public static DedupFingerprint buildFingerprint(Order order) {
        Intrinsics.checkNotNullParameter(order, "order");
        String orderDate;
        // The date and the time window use the default locale and time zone, so the same timestamp
        // can give a different date on a device set to another zone.
        if (order.getOrderTime() != 0L) {
            Locale locale = Locale.getDefault();
            orderDate = (new SimpleDateFormat("yyyy-MM-dd", locale)).format(order.getOrderTime());
        } else {
            orderDate = "UNKNOWN_DATE";
        }

        String rawStart = order.getStartPoint();
        String rawEnd = order.getEndPoint();
        // Trims both ends and removes all inner whitespace, so " Start A " and "End  B" become
        // "StartA→EndB".
        String routeKey = DedupHelpers.regexReplace("\\s+", StringsKt.trim((CharSequence) rawStart).toString(), "") + "→" + DedupHelpers.regexReplace("\\s+", StringsKt.trim((CharSequence) rawEnd).toString(), "");
        String rawIncome = order.getDriverTotalIncome();
        BigDecimal driverIncome;
        try {
            // Rounding to two places with HALF_UP turns "12.345" into 12.35 and gives every parsed
            // income the same scale, which BigDecimal.equals needs. Unparseable text becomes ZERO,
            // so two unparseable incomes compare equal.
            driverIncome = new BigDecimal(rawIncome).setScale(2, RoundingMode.HALF_UP);
            Intrinsics.checkNotNull(driverIncome);
        } catch (NumberFormatException e) {
            driverIncome = BigDecimal.ZERO;
            Intrinsics.checkNotNull(driverIncome);
        }

        long orderTime = order.getOrderTime();
        String timeWindow;
        if (orderTime == 0L) {
            timeWindow = "NO_TIME";
        } else {
            Object[] formatArgs = new Object[2];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(orderTime);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // Integer division rounds the minute down to an even number, so 14:37 becomes the
            // window "14:36".
            int roundedMinute = (calendar.get(Calendar.MINUTE) / TIME_TOLERANCE_MINUTES) * TIME_TOLERANCE_MINUTES;
            formatArgs[0] = hour;
            formatArgs[1] = roundedMinute;
            timeWindow = String.format("%02d:%02d", Arrays.copyOf(formatArgs, 2));
        }

        Intrinsics.checkNotNull(orderDate);
        return new DedupFingerprint(orderDate, routeKey, driverIncome, timeWindow);
    }

    /** 一天中的分钟数；时间为 0 时返回 -1。 */
    public static int minuteOfDay(long timestamp) {
        // Returning -1 for an unset time keeps it outside the 0 to 1439 range of real times.
        if (timestamp == 0L) {
            return -1;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timestamp);
            int minute = cal.get(Calendar.MINUTE);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            return hour * 60 + minute;
        }
    }
}

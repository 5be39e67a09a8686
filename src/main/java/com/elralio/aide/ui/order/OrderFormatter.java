/*
 * Static helpers turn an order model into the display row type and render its fields as Chinese UI
 * text. toOrderItem does the conversion. It fills null strings with empty text, parses numeric
 * strings leniently with zero fallbacks, picks a single flag, and strips placeholders through
 * cleanField. The formatting methods then read the resulting OrderItem. formatRoute and formatTime
 * substitute fixed text when the start, end or time is missing. formatYuan renders a two-decimal
 * amount, and formatChineseDate renders month, day and weekday. All methods are static, so
 * INSTANCE carries no state.
 */
package com.elralio.aide.ui.order;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderIntegrity;
import com.elralio.aide.data.model.OrderMoney;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.Platform;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

public final class OrderFormatter {

    public static final OrderFormatter INSTANCE = new OrderFormatter();

    /**
     * Months and days print as plain numbers without zero padding, followed by one space and the
     * weekday. SUNDAY is reached through the default branch.
     */
    public static String formatChineseDate(LocalDate date) {
        String weekday;
        switch (date.getDayOfWeek()) {
            case MONDAY:
                weekday = "周一";
                break;
            case TUESDAY:
                weekday = "周二";
                break;
            case WEDNESDAY:
                weekday = "周三";
                break;
            case THURSDAY:
                weekday = "周四";
                break;
            case FRIDAY:
                weekday = "周五";
                break;
            case SATURDAY:
                weekday = "周六";
                break;
            default:
                weekday = "周日";
                break;
        }
        return date.getMonthValue() + "月" + date.getDayOfMonth() + "日 " + weekday;
    }

    /**
     * Only when both ends are empty does the whole route become a single message. Otherwise each
     * empty end gets its own placeholder, so start "A" with an empty end gives "A → 终点未知".
     */
    public static String formatRoute(OrderItem orderItem) {
        if (orderItem.getStartPoint().length() == 0 && orderItem.getEndPoint().length() == 0) {
            return "起终点没识别出来";
        }
        String startPoint = orderItem.getStartPoint();
        if (startPoint.length() == 0) {
            startPoint = "起点未知";
        }
        String endPoint = orderItem.getEndPoint();
        if (endPoint.length() == 0) {
            endPoint = "终点未知";
        }
        return startPoint + " → " + endPoint;
    }

    // Trims the value; empty values and the "—" placeholder become "".
    public static String cleanField(String str) {
        // Null input also returns "", so callers always receive a non-null string.
        String trimmed;
        return (str == null || (trimmed = StringsKt.trim((CharSequence) str).toString()) == null || trimmed.length() <= 0 || Intrinsics.areEqual(trimmed, "—")) ? "" : trimmed;
    }

    public static String formatTime(OrderItem orderItem, ZoneId zoneId) {
        Intrinsics.checkNotNullParameter(zoneId, "zone");
        // Zero or negative timestamps count as no time and show the same dash placeholder that
        // cleanField strips.
        if (orderItem.getOrderTimeMs() <= 0) {
            return "—";
        }
        // Hours and minutes are rendered in the given zone, so one timestamp shows different clock
        // times for different zones.
        String format = DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(orderItem.getOrderTimeMs()).atZone(zoneId));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public static String formatYuan(double amount) {
        // %.2f follows the JVM's default locale for the decimal separator. For example, 12.5 gives
        // "¥12.50".
        String format = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(amount)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return "¥".concat(format);
    }

    /**
     * onServer is passed through untouched, and every other field is derived from order.
     */
    public static OrderItem toOrderItem(Order order, boolean onServer) {
        double zero;
        OrderFlag orderFlag;
        OrderStatus orderStatus = order.getOrderStatus();
        String status = orderStatus != null ? orderStatus.name() : null;
        // A null status is treated as paid, so isPaid is true for orders that have no status.
        if (status == null) {
            status = "PAID";
        }
        boolean isPaid = Intrinsics.areEqual(status, "PAID");
        Platform platform = order.getPlatform();
        String commissionRate = order.getCommissionRate();
        if (commissionRate == null) {
            commissionRate = "";
        }
        double actualAmount = order.getActualAmount();
        // The checks run in priority order. An order missing its fee is flagged MISSING_FEE even
        // if it is also absent from the server or has a mismatched rate.
        if (OrderIntegrity.INSTANCE.missingFee(order)) {
            orderFlag = OrderFlag.MISSING_FEE;
        } else if (OrderIntegrity.INSTANCE.notOnServer(order)) {
            orderFlag = OrderFlag.NOT_ON_SERVER;
        } else {
            orderFlag = OrderIntegrity.INSTANCE.fee(order) == OrderIntegrity.Fee.RATE_MISMATCH ? OrderFlag.RATE_MISMATCH : OrderFlag.NONE;
        }
        String orderId = order.getOrderId();
        if (orderId == null) {
            orderId = "";
        }
        String platformName = platform != null ? platform.name() : null;
        if (platformName == null) {
            platformName = "";
        }
        Double earned = OrderMoney.INSTANCE.earned(order);
        double rateValue = 0.0d;
        double earnedAmount = earned != null ? earned.doubleValue() : 0.0d;
        double passThrough = OrderMoney.INSTANCE.passThrough(order);
        String orderDate = order.getOrderDate();
        if (orderDate == null) {
            orderDate = "";
        }
        // orderDate is kept unless it is exactly the dash placeholder, which becomes empty.
        String cleanedOrderDate = (Intrinsics.areEqual(orderDate, "—") ^ true ? orderDate : null) != null ? orderDate : "";
        // The order time is stored twice: as decimal text here, empty when not positive, and as
        // raw milliseconds in orderTimeMs below.
        String orderTime = order.getOrderTime() > 0 ? String.valueOf(order.getOrderTime()) : "";
        String sourceImagePath = order.getSourceImagePath();
        String passengerFareAmount = order.getPassengerFareAmount();
        String trimmedFare;
        // Null or unparseable fare text falls back to 0.0 instead of failing.
        Double parsedFare = (passengerFareAmount == null || (trimmedFare = StringsKt.trim((CharSequence) passengerFareAmount).toString()) == null) ? null : StringsKt.toDoubleOrNull(trimmedFare);
        double passengerPay = parsedFare != null ? parsedFare.doubleValue() : 0.0d;
        // "—" and "不抽成" mean no commission; otherwise parse the percentage number
        if (!(Intrinsics.areEqual(commissionRate, "—") || StringsKt.contains(commissionRate, "不抽成", false))) {
            // Only the percent sign is removed, so "20%" gives 20.0, not 0.2. Other non-numeric
            // text gives 0.0.
            Double parsedRate = StringsKt.toDoubleOrNull(commissionRate.replace("%", ""));
            // zero is 0.0 on both branches. It serves as the fallback for the reward and as both
            // fallback and threshold for the flow amount.
            zero = 0.0d;
            rateValue = parsedRate != null ? parsedRate.doubleValue() : 0.0d;
        } else {
            zero = 0.0d;
        }
        String reward = order.getReward();
        String trimmedReward;
        Double parsedReward = (reward == null || (trimmedReward = StringsKt.trim((CharSequence) reward).toString()) == null) ? null : StringsKt.toDoubleOrNull(trimmedReward);
        double rewardAmount = parsedReward != null ? parsedReward.doubleValue() : zero;
        // Unlike orderFlag, which ignores status, missingFee is true only for paid orders.
        boolean missingFee = isPaid && OrderIntegrity.INSTANCE.missingFee(order);
        String warningTags = order.getWarningTags();
        if (warningTags == null) {
            warningTags = "";
        }
        long orderTimeMs = order.getOrderTime();
        String startPoint = cleanField(order.getStartPoint());
        String endPoint = cleanField(order.getEndPoint());
        String orderType = cleanField(order.getOrderType());
        PlatformNames platformLabels = PlatformNames.INSTANCE;
        String orderTag = order.getOrderTag();
        if (orderTag == null) {
            orderTag = "";
        }
        platformLabels.getClass();
        // The label is derived from the platform, the order tag and the cached platform entries. A
        // null platform is passed on as is.
        String displayPlatformName = PlatformNames.displayPlatformName(platform, orderTag, PlatformNames.getCachedEntries());
        String driverTotalIncome = order.getDriverTotalIncome();
        String trimmedIncome;
        Double parsedIncome = (driverTotalIncome == null || (trimmedIncome = StringsKt.trim((CharSequence) driverTotalIncome).toString()) == null) ? null : StringsKt.toDoubleOrNull(trimmedIncome);
        // flowAmount prefers a positive actual amount, then the parsed driver total income, else
        // 0.0. For example, actual 0 with income text "35.5" gives 35.5. countsAsValid needs both
        // paid status and a positive actual amount.
        return new OrderItem(orderId, platformName, earnedAmount, passThrough, cleanedOrderDate, orderTime, sourceImagePath, passengerPay, rateValue, rewardAmount, missingFee, status, warningTags, orderTimeMs, startPoint, endPoint, orderType, displayPlatformName, orderFlag, onServer, actualAmount > zero ? actualAmount : parsedIncome != null ? parsedIncome.doubleValue() : zero, isPaid && actualAmount > zero);
    }
}

/*
 * Turns a local Order into the OrderSyncItem that is sent for syncing, and decides which orders
 * qualify for the sync queue. toSyncItem first logs the order's raw amounts and states and writes
 * a trace entry. It then reads every field, normalizes the order date, turns dash or blank text
 * components into null, parses several fee strings into Double, and passes all values by position
 * to the OrderSyncItem constructor. isEffectiveOrderForSync and parseAmountOrNull are static and
 * need no instance. An instance only holds the two DAOs and a Gson object, which static accessors
 * return when given the instance as an argument.
 */
package com.elralio.aide.service.retry;

import android.util.Log;

import androidx.room.j0_2;

import com.google.gson.Gson;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderIntegrity;
import com.elralio.aide.data.model.OrderMatchStatus;
import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.ScreenType;
import com.elralio.aide.data.remote.request.OrderSyncItem;
import com.elralio.aide.service.trace.TraceLogger;

import java.util.List;
import java.util.Objects;

import text.NumberParser;
import text.StringUtils;
import tuple.KeyValue;

/**
 * 双写服务：持有订单 DAO 与同步重试队列 DAO，并把订单转换为同步 DTO。
 */
public final class DoubleWriteService {

    /**
     * Log tag; toSyncItem logs under the same text, written there as a literal.
     */
    private static final String TAG = "DoubleWriteService";
    public static final DoubleWriteServiceCompanion Companion = new DoubleWriteServiceCompanion();

    private final OrderDao orderDao;
    private final RetryQueueDao retryQueueDao;
    private final Gson gson;
    /**
     * Each service instance creates its own Gson, while the two DAOs are stored exactly as passed
     * in.
     */
    public DoubleWriteService(OrderDao orderDao, RetryQueueDao retryQueueDao) {
        this.orderDao = orderDao;
        this.retryQueueDao = retryQueueDao;
        this.gson = new Gson();
    }

    /**
     * Static accessors take the service explicitly and return its fields unchanged.
     */
    public static Gson getGson(DoubleWriteService self) {
        return self.gson;
    }

    public static OrderDao getOrderDao(DoubleWriteService self) {
        return self.orderDao;
    }

    public static RetryQueueDao getRetryQueueDao(DoubleWriteService self) {
        return self.retryQueueDao;
    }

    /** 把 Order 转换为同步 DTO OrderSyncItem。 */
    public static OrderSyncItem toSyncItem(DoubleWriteService self, Order order) {
        // 上传前诊断日志：打印订单的关键金额与状态字段
        int orderIndex = order.getOrderIndex();
        String amount = order.getAmount();
        String passengerFareAmount = order.getPassengerFareAmount();
        String driverBasicIncome = order.getDriverBasicIncome();
        String driverTotalIncome = order.getDriverTotalIncome();
        String passengerTotalAmount = order.getPassengerTotalAmount();
        ScreenType screenType = order.getScreenType();
        OrderMatchStatus matchStatus = order.getMatchStatus();
        String sourceImageIndexes = order.getSourceImageIndexes();
        String orderTag = order.getOrderTag();
        // The diagnostic line is built before any conversion below, so it shows the strings
        // exactly as they are stored on the order.
        StringBuilder diagnosticMessage = new StringBuilder("【根因诊断-上传前toSyncItem】orderIndex=").append(orderIndex).append(", amount=").append(amount).append(", passengerFareAmount=");
        j0_2.b(diagnosticMessage, passengerFareAmount, ", driverBasicIncome=", driverBasicIncome, ", driverTotalIncome=");
        j0_2.b(diagnosticMessage, driverTotalIncome, ", passengerTotalAmount=", passengerTotalAmount, ", screenType=");
        diagnosticMessage.append(screenType).append(", matchStatus=").append(matchStatus).append(", sourceImageIndexes=").append(sourceImageIndexes).append(", orderTag=").append(orderTag);
        // Logged at debug level once for each converted order.
        Log.d("DoubleWriteService", diagnosticMessage.toString());
        // 追踪日志：同步 DTO 构造
        KeyValue[] fields = new KeyValue[3];
        String orderId = order.getOrderId();
        fields[0] = new KeyValue("orderId", orderId);
        String orderTagField = order.getOrderTag();
        fields[1] = new KeyValue("orderTag", orderTagField);
        fields[2] = new KeyValue("at", "toSyncItem");
        TraceLogger.log("【同步DTO-构造】", fields);
        String orderIdDto = order.getOrderId();
        String amountDto = order.getAmount();
        String driverBasicIncomeDto = order.getDriverBasicIncome();
        String driverRewardIncome = order.getDriverRewardIncome();
        // getPlatform(), getOrderStatus(), getScreenType() and getMatchStatus() must return
        // non-null values, since name() is called on each to send the enum constant's name as
        // text.
        String platformName = order.getPlatform().name();
        double actualAmount = order.getActualAmount();
        long orderTime = order.getOrderTime();
        String orderDate = order.getOrderDate();
        // 非 8 位纯数字的日期（如 2024/1/5、2024-01-05）归一为 yyyyMMdd 形式
        if (!StringUtils.isBlank(orderDate)) {
            // allDigits becomes true only when the date has exactly eight characters and every one
            // of them passes Character.isDigit. Any other length skips the loop and leaves it
            // false.
            boolean allDigits = false;
            int i = 0;
            if (orderDate.length() == 8) {
                while (true) {
                    if (i >= orderDate.length()) {
                        allDigits = true;
                        break;
                    }
                    if (!Character.isDigit(orderDate.charAt(i))) break;
                    i++;
                }
            }
            // Example: "20240105" is kept as is, while "2024-01-05" has ten characters and is
            // therefore split on the dash and rejoined without separators.
            if (!allDigits) {
                // Slashes become dashes first, so "2024/1/5" and "2024-1-5" split the same way
                // into three parts.
                String dateStr = StringUtils.replace(orderDate, "/", "-");
                List parts = StringUtils.split(dateStr, new String[]{"-"});
                // A date that does not split into exactly three parts, such as "2024-01", is sent
                // unchanged.
                if (parts.size() == 3) {
                    // The year part is kept as given, and only month and day go through
                    // normalizeDatePart before the three are concatenated.
                    Object first = parts.get(0);
                    String second = StringUtils.normalizeDatePart((String)parts.get(1));
                    String third = StringUtils.normalizeDatePart((String)parts.get(2));
                    orderDate = first + second + third;
                }
            }
        }
        int orderIndexDto = order.getOrderIndex();
        String orderType = order.getOrderType();
        Double distance = order.getDistance();
        Integer duration = order.getDuration();
        String startPoint = order.getStartPoint();
        String endPoint = order.getEndPoint();
        String orderStatusName = order.getOrderStatus().name();
        // The passenger fare is parsed directly with NumberParser, without the blank and dash
        // checks that parseAmountOrNull adds.
        Double passengerFareValue = NumberParser.parseDoubleOrNull(order.getPassengerFareAmount());
        String driverTotalIncomeDto = order.getDriverTotalIncome();
        String driverLaborIncome = order.getDriverLaborIncome();
        String commissionRate = order.getCommissionRate();
        String startingFare = order.getStartingFare();
        String mileageFee = order.getMileageFee();
        String reward = order.getReward();
        String subsidyIncome = order.getSubsidyIncome();
        // The subsidy income value fills two adjacent constructor arguments.
        String subsidyIncomeDto = order.getSubsidyIncome();
        String remark = order.getRemark();
        String orderTagDto = order.getOrderTag();
        Boolean mileageRecalculated = order.isMileageRecalculated();
        int sourceTrust = order.getSourceTrust();
        int startPointTop = order.getStartPointTop();
        int endPointTop = order.getEndPointTop();
        boolean localFallback = order.isLocalFallback();
        String batchId = order.getBatchId();
        double confidence = order.getConfidence();
        String screenTypeName = order.getScreenType().name();
        String sessionId = order.getSessionId();
        String city = order.getCity();
        boolean hasDetailPage = order.getHasDetailPage();
        boolean hasFeePage = order.getHasFeePage();
        String missingPageTypes = order.getMissingPageTypes();
        boolean crossDateFlag = order.getCrossDateFlag();
        String rejectionReason = order.getRejectionReason();
        // 同步前剥离 warningTags 中的本地标记
        String warningTags = OrderIntegrity.INSTANCE.stripLocalMarks(order.getWarningTags());
        String matchStatusName = order.getMatchStatus().name();
        boolean estimated = order.isEstimated();
        boolean amountConfirmed = order.getAmountConfirmed();
        Integer startDuration = order.getStartDuration();
        Double startMileage = order.getStartMileage();
        String mileageComponent1 = order.getMileageComponent1();
        // A component holding only the em dash or blank text is sent as null, so the receiver gets
        // no value instead of the display dash. The same rule repeats for each component and for
        // the starting fare condition below.
        if (Objects.equals(mileageComponent1, "—") || StringUtils.isBlank(mileageComponent1)) {
            mileageComponent1 = null;
        }
        String mileageComponent2 = order.getMileageComponent2();
        if (Objects.equals(mileageComponent2, "—") || StringUtils.isBlank(mileageComponent2)) {
            mileageComponent2 = null;
        }
        String mileageComponent3 = order.getMileageComponent3();
        if (Objects.equals(mileageComponent3, "—") || StringUtils.isBlank(mileageComponent3)) {
            mileageComponent3 = null;
        }
        String durationComponent1 = order.getDurationComponent1();
        if (Objects.equals(durationComponent1, "—") || StringUtils.isBlank(durationComponent1)) {
            durationComponent1 = null;
        }
        String durationComponent2 = order.getDurationComponent2();
        if (Objects.equals(durationComponent2, "—") || StringUtils.isBlank(durationComponent2)) {
            durationComponent2 = null;
        }
        String durationComponent3 = order.getDurationComponent3();
        if (Objects.equals(durationComponent3, "—") || StringUtils.isBlank(durationComponent3)) {
            durationComponent3 = null;
        }
        // The long distance fee itself is passed through as read, without the dash check that its
        // components get.
        String longDistanceFee = order.getLongDistanceFee();
        String longDistanceComponent1 = order.getLongDistanceComponent1();
        if (Objects.equals(longDistanceComponent1, "—") || StringUtils.isBlank(longDistanceComponent1)) {
            longDistanceComponent1 = null;
        }
        String longDistanceComponent2 = order.getLongDistanceComponent2();
        if (Objects.equals(longDistanceComponent2, "—") || StringUtils.isBlank(longDistanceComponent2)) {
            longDistanceComponent2 = null;
        }
        Double longDistanceKm = order.getLongDistanceKm();
        String startingFareCondition = order.getStartingFareCondition();
        if (Objects.equals(startingFareCondition, "—") || StringUtils.isBlank(startingFareCondition)) {
            startingFareCondition = null;
        }
        String rewardType = order.getRewardType();
        // These fee strings go through parseAmountOrNull, so blank or dash text becomes null and
        // any other text gets NumberParser's result.
        Double otherUncutFeeValue = parseAmountOrNull(order.getOtherUncutFee());
        Double durationFeeValue = parseAmountOrNull(order.getDurationFee());
        Double passengerTotalAmountValue = parseAmountOrNull(order.getPassengerTotalAmount());
        Double overtimeWaitingFeeValue = parseAmountOrNull(order.getOvertimeWaitingFee());
        Double basicInformationServiceFeeValue = parseAmountOrNull(order.getBasicInformationServiceFee());
        Double systemPriceAdjustmentValue = parseAmountOrNull(order.getSystemPriceAdjustment());
        Double calculatedRatioValue = parseAmountOrNull(order.getCalculatedRatio());
        String orderBusinessType = order.getOrderBusinessType();
        String reservationBookTime = order.getReservationBookTime();
        // Arguments are matched by position only, and many neighbors share a type, so swapping two
        // of them here or in OrderSyncItem would still compile while moving values between fields.
        return new OrderSyncItem(orderIdDto, amountDto, driverBasicIncomeDto, driverRewardIncome, platformName, actualAmount, orderTime, orderDate, orderIndexDto, orderType, distance, duration, startPoint, endPoint, orderStatusName, passengerFareValue, driverTotalIncomeDto, driverLaborIncome, commissionRate, startingFare, mileageFee, reward, subsidyIncome, subsidyIncomeDto, remark, orderTagDto, mileageRecalculated, sourceTrust, startPointTop, endPointTop, localFallback, batchId, confidence, screenTypeName, sessionId, city, hasDetailPage, hasFeePage, missingPageTypes, crossDateFlag, rejectionReason, warningTags, matchStatusName, estimated, amountConfirmed, startDuration, startMileage, mileageComponent1, mileageComponent2, mileageComponent3, durationComponent1, durationComponent2, durationComponent3, longDistanceFee, longDistanceComponent1, longDistanceComponent2, longDistanceKm, startingFareCondition, rewardType, otherUncutFeeValue, durationFeeValue, passengerTotalAmountValue, overtimeWaitingFeeValue, basicInformationServiceFeeValue, systemPriceAdjustmentValue, calculatedRatioValue, orderBusinessType, reservationBookTime);
    }

    /**
     * 判断订单是否为有效订单（决定是否进同步队列）。
     * 任一满足即有效：
     *   1) orderStatus == CANCELLED；
     *   2) matchStatus == PENDING_REUPLOAD 或 AMOUNT_UNCONFIRMED；
     *   3) driver_total_income > 0。
     */
    public static boolean isEffectiveOrderForSync(Order order) {
        // A cancelled order qualifies even when its income is zero or missing.
        if (order.getOrderStatus() == OrderStatus.CANCELLED) {
            return true;
        }
        // Orders pending reupload or with an unconfirmed amount qualify whatever their income.
        if (order.getMatchStatus() == OrderMatchStatus.PENDING_REUPLOAD
            || order.getMatchStatus() == OrderMatchStatus.AMOUNT_UNCONFIRMED) {
            return true;
        }
        String driverTotalIncomeValue = order.getDriverTotalIncome();
        // A null parse result counts as 0.0 and fails the test. For example, "12.5" passes, while
        // "0" or "-3" do not.
        Double driverTotalIncome = NumberParser.parseDoubleOrNull(driverTotalIncomeValue);
        return ((driverTotalIncome != null ? driverTotalIncome.doubleValue() : 0.0) > 0.0);
    }

    /** 解析 String→Double：null、空白或 "—" 返回 null。 */
    public static Double parseAmountOrNull(String s) {
        // Checks run in order: null, then blank, then the em dash. Each of these returns null
        // before NumberParser sees the text.
        if (s == null) return null;
        if (StringUtils.isBlank(s)) return null;
        if (Objects.equals(s, "\u2014")) return null;  // "—" (em-dash)
        return NumberParser.parseDoubleOrNull(s);
    }

}

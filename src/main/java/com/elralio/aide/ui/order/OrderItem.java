/*
 * Immutable row model for one order, holding display text and parsed amounts. The constructor
 * takes every value except missingDetail and matchStatus, which it fixes at false and "UNMATCHED",
 * so those two never differ between instances. equals compares all twenty-four fields, doubles
 * through Double.compare. hashCode folds the same fields through mix helpers with multiplier 31,
 * keeping the two methods consistent. Getters expose only part of the state. platform, orderTime,
 * sourceImagePath, missingFee and the two fixed fields are read only by toString, equals and
 * hashCode.
 */
package com.elralio.aide.ui.order;

import dedup.DedupHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class OrderItem {

    /**
     * orderId must be non-null even though the constructor does not check it, because hashCode
     * dereferences it directly.
     */
    private final String orderId;

    private final String platform;
    /**
     * toOrderItem fills this from the earned amount, with 0.0 when that amount is unknown.
     */
    private final double totalIncome;
    /**
     * toOrderItem stores the pass-through amount here.
     */
    private final double toll;

    private final String orderDate;

    /**
     * Decimal text of the millisecond timestamp, or empty, kept alongside orderTimeMs.
     */
    private final String orderTime;

    private final String sourceImagePath;

    private final double passengerPay;

    /**
     * Holds a percentage number as parsed, for example 20.0 for a 20% rate, not a fraction.
     */
    private final double commissionRate;
    private final double reward;
    /**
     * Separate from flag: toOrderItem sets this only for paid orders, while flag can be
     * MISSING_FEE whatever the status.
     */
    private final boolean missingFee;

    /**
     * Always false, since the constructor has no parameter for it.
     */
    private final boolean missingDetail;

    private final String orderStatus;

    private final String warningTags;

    /**
     * Always "UNMATCHED", for the same reason.
     */
    private final String matchStatus;
    /**
     * Epoch milliseconds. formatTime treats zero or below as absent.
     */
    private final long orderTimeMs;

    private final String startPoint;

    private final String endPoint;

    private final String orderType;

    /**
     * Checked non-null, as are orderTime and flag. The other reference fields may hold null.
     */
    private final String platformLabel;

    private final OrderFlag flag;
    private final boolean onServer;

    /**
     * The actual amount when positive, else the driver's total income, as derived in toOrderItem.
     */
    private final double flowAmount;

    /**
     * True only for a paid order with a positive actual amount.
     */
    private final boolean countsAsValid;

    /**
     * Takes twenty-two parameters in field order, skipping the two fixed fields. Only orderTime,
     * platformLabel and flag are rejected on null, by Intrinsics throwing.
     */
    public OrderItem(String orderId, String platform, double totalIncome, double toll, String orderDate, String orderTime, String sourceImagePath, double passengerPay, double commissionRate, double reward, boolean missingFee, String orderStatus, String warningTags, long orderTimeMs, String startPoint, String endPoint, String orderType, String platformLabel, OrderFlag flag, boolean onServer, double flowAmount, boolean countsAsValid) {
        Intrinsics.checkNotNullParameter(orderTime, "orderTime");
        Intrinsics.checkNotNullParameter(platformLabel, "platformLabel");
        Intrinsics.checkNotNullParameter(flag, "flag");
        this.orderId = orderId;
        this.platform = platform;
        this.totalIncome = totalIncome;
        this.toll = toll;
        this.orderDate = orderDate;
        this.orderTime = orderTime;
        this.sourceImagePath = sourceImagePath;
        this.passengerPay = passengerPay;
        this.commissionRate = commissionRate;
        this.reward = reward;
        this.missingFee = missingFee;
        this.missingDetail = false;
        this.orderStatus = orderStatus;
        this.warningTags = warningTags;
        this.matchStatus = "UNMATCHED";
        this.orderTimeMs = orderTimeMs;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.orderType = orderType;
        this.platformLabel = platformLabel;
        this.flag = flag;
        this.onServer = onServer;
        this.flowAmount = flowAmount;
        this.countsAsValid = countsAsValid;
    }

    public final double getCommissionRate() {
        return this.commissionRate;
    }

    public final boolean getCountsAsValid() {
        return this.countsAsValid;
    }

    public final String getEndPoint() {
        return this.endPoint;
    }

    public final OrderFlag getFlag() {
        return this.flag;
    }

    public final double getFlowAmount() {
        return this.flowAmount;
    }

    public final boolean getOnServer() {
        return this.onServer;
    }

    public final String getOrderDate() {
        return this.orderDate;
    }

    public final String getOrderId() {
        return this.orderId;
    }

    public final String getOrderStatus() {
        return this.orderStatus;
    }

    public final long getOrderTimeMs() {
        return this.orderTimeMs;
    }

    public final String getOrderType() {
        return this.orderType;
    }

    public final double getPassengerPay() {
        return this.passengerPay;
    }

    public final String getPlatformLabel() {
        return this.platformLabel;
    }

    public final double getReward() {
        return this.reward;
    }

    public final String getStartPoint() {
        return this.startPoint;
    }

    public final double getToll() {
        return this.toll;
    }

    public final double getTotalIncome() {
        return this.totalIncome;
    }

    public final String getWarningTags() {
        return this.warningTags;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OrderItem(orderId=");
        sb.append(this.orderId);
        sb.append(", platform=");
        sb.append(this.platform);
        sb.append(", totalIncome=");
        sb.append(this.totalIncome);
        sb.append(", toll=");
        sb.append(this.toll);
        sb.append(", orderDate=");
        sb.append(this.orderDate);
        sb.append(", orderTime=");
        sb.append(this.orderTime);
        sb.append(", sourceImagePath=");
        sb.append(this.sourceImagePath);
        sb.append(", passengerPay=");
        sb.append(this.passengerPay);
        sb.append(", commissionRate=");
        sb.append(this.commissionRate);
        sb.append(", reward=");
        sb.append(this.reward);
        sb.append(", missingFee=");
        sb.append(this.missingFee);
        sb.append(", missingDetail=");
        sb.append(this.missingDetail);
        sb.append(", orderStatus=");
        sb.append(this.orderStatus);
        sb.append(", warningTags=");
        sb.append(this.warningTags);
        sb.append(", matchStatus=");
        sb.append(this.matchStatus);
        sb.append(", orderTimeMs=");
        sb.append(this.orderTimeMs);
        sb.append(", startPoint=");
        sb.append(this.startPoint);
        sb.append(", endPoint=");
        sb.append(this.endPoint);
        sb.append(", orderType=");
        sb.append(this.orderType);
        sb.append(", platformLabel=");
        sb.append(this.platformLabel);
        sb.append(", flag=");
        sb.append(this.flag);
        sb.append(", onServer=");
        sb.append(this.onServer);
        sb.append(", flowAmount=");
        sb.append(this.flowAmount);
        sb.append(", countsAsValid=");
        sb.append(this.countsAsValid);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OrderItem)) {
            return false;
        }
        OrderItem orderItem = (OrderItem) other;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0. Nullable strings compare
        // through areEqual, so two nulls are equal.
        return Intrinsics.areEqual(this.orderId, orderItem.orderId) && Intrinsics.areEqual(this.platform, orderItem.platform) && Double.compare(this.totalIncome, orderItem.totalIncome) == 0 && Double.compare(this.toll, orderItem.toll) == 0 && Intrinsics.areEqual(this.orderDate, orderItem.orderDate) && Intrinsics.areEqual(this.orderTime, orderItem.orderTime) && Intrinsics.areEqual(this.sourceImagePath, orderItem.sourceImagePath) && Double.compare(this.passengerPay, orderItem.passengerPay) == 0 && Double.compare(this.commissionRate, orderItem.commissionRate) == 0 && Double.compare(this.reward, orderItem.reward) == 0 && this.missingFee == orderItem.missingFee && this.missingDetail == orderItem.missingDetail && Intrinsics.areEqual(this.orderStatus, orderItem.orderStatus) && Intrinsics.areEqual(this.warningTags, orderItem.warningTags) && Intrinsics.areEqual(this.matchStatus, orderItem.matchStatus) && this.orderTimeMs == orderItem.orderTimeMs && Intrinsics.areEqual(this.startPoint, orderItem.startPoint) && Intrinsics.areEqual(this.endPoint, orderItem.endPoint) && Intrinsics.areEqual(this.orderType, orderItem.orderType) && Intrinsics.areEqual(this.platformLabel, orderItem.platformLabel) && this.flag == orderItem.flag && this.onServer == orderItem.onServer && Double.compare(this.flowAmount, orderItem.flowAmount) == 0 && this.countsAsValid == orderItem.countsAsValid;
    }

    @Override
    public final int hashCode() {
        // The hash is built in field order, starting from orderId. This is why orderId must be
        // non-null.
        int hashCode = this.orderId.hashCode() * 31;
        int b = DedupHelpers.hashStringMix(this.orderDate, DedupHelpers.hashDoubleMix(this.toll, DedupHelpers.hashDoubleMix(this.totalIncome, DedupHelpers.hashStringMix(this.platform, hashCode, 31), 31), 31), 31);
        String str2 = this.sourceImagePath;
        // sourceImagePath is the one string null-guarded inline, contributing 0 when null. flag is
        // dereferenced directly, which its constructor check allows.
        return Boolean.hashCode(this.countsAsValid) + DedupHelpers.hashDoubleMix(this.flowAmount, DedupHelpers.hashBooleanMix(this.onServer, (this.flag.hashCode() + DedupHelpers.hashStringMix(this.platformLabel, DedupHelpers.hashStringMix(this.orderType, DedupHelpers.hashStringMix(this.endPoint, DedupHelpers.hashStringMix(this.startPoint, hashLongMix(this.orderTimeMs, DedupHelpers.hashStringMix(this.matchStatus, DedupHelpers.hashStringMix(this.warningTags, DedupHelpers.hashStringMix(this.orderStatus, DedupHelpers.hashBooleanMix(this.missingDetail, DedupHelpers.hashBooleanMix(this.missingFee, DedupHelpers.hashDoubleMix(this.reward, DedupHelpers.hashDoubleMix(this.commissionRate, DedupHelpers.hashDoubleMix(this.passengerPay, (DedupHelpers.hashStringMix(this.orderTime, b, 31) + (str2 == null ? 0 : str2.hashCode())) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31)) * 31, 31), 31);
    }

    /** Adds the long's hash to the running hash, then multiplies, like the other mix helpers. */
    private static int hashLongMix(long value, int hash, int multiplier) {
        // int overflow wraps silently, as is usual in hash arithmetic.
        return (Long.hashCode(value) + hash) * multiplier;
    }
}

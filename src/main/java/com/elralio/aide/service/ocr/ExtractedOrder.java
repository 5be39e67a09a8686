/*
 * Holds one immutable set of order values (text fields, numeric amounts, two flags and two string
 * lists), built in a single constructor call and read back through getters. The constructor takes
 * every value plus two int masks, and each set mask bit throws its argument away and stores a
 * default instead. Once built, no field changes. equals, hashCode and toString each walk the same
 * fields in the same declaration order, so equal instances also hash alike.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.OrderStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Declared final with only final fields, so the state fixed by the constructor is what equals and
 * hashCode see for the object's whole life.
 */
public final class ExtractedOrder {
    /**
     * Reference-typed fields (String, Double, Integer, List and the status) may hold null, which
     * the mask defaults produce and which equals, hashCode and toString all accept, with pageType
     * as the one exception noted in hashCode.
     */
    private final java.lang.String pageType;
    private final java.lang.String orderTime;
    private final java.lang.String orderDate;
    private final java.lang.String startPoint;
    private final java.lang.String endPoint;
    private final java.lang.Double driverIncome;
    private final java.lang.Double driverLaborIncome;
    private final java.lang.Double passengerFareAmount;
    private final java.lang.String commissionRate;
    private final com.elralio.aide.data.model.OrderStatus orderStatus;
    private final java.lang.String platform;
    private final java.lang.String orderType;
    private final java.lang.Double distance;
    private final java.lang.String duration;
    /**
     * Primitive flag, so it can never be null. Its mask default is false rather than null, and
     * equals and hashCode compare it directly.
     */
    private final boolean isMileageRecalculated;
    private final java.lang.String orderTag;
    private final java.lang.Double startingFare;
    private final java.lang.Double mileageFee;
    private final java.lang.Double reward;
    private final java.lang.String remark;
    /**
     * Has no getter. Its value shows only through equals, hashCode and toString, so two instances
     * differing only here are still unequal.
     */
    private final boolean addressHasFourDigit;
    private final java.lang.Integer startDuration;
    private final java.lang.Double startMileage;
    private final java.lang.String longDistanceFee;
    private final java.lang.String rewardType;
    /**
     * The mileage, duration and long-distance components are kept as raw strings, unlike the
     * Double amounts, so equals compares them as text: "1.0" and "1" differ.
     */
    private final java.lang.String mileageComponent1;
    private final java.lang.String mileageComponent2;
    private final java.lang.String mileageComponent3;
    private final java.lang.String durationComponent1;
    private final java.lang.String durationComponent2;
    private final java.lang.String durationComponent3;
    private final java.lang.String longDistanceComponent1;
    private final java.lang.String longDistanceComponent2;
    private final java.lang.Double longDistanceKm;
    private final java.lang.String startingFareCondition;
    private final java.lang.Double otherUncutFee;
    private final java.lang.Double passengerTotalAmount;
    private final java.lang.Double overtimeWaitingFee;
    private final java.lang.Double basicInformationServiceFee;
    private final java.lang.Double systemPriceAdjustment;
    private final java.lang.String orderBusinessType;
    private final java.lang.String reservationBookTime;
    /**
     * Declared as List, but the constructor accepts only ArrayList. Both lists take part in equals
     * and hashCode, so their contents count toward identity.
     */
    private final java.util.List<java.lang.String> extractedCardLines;
    private final java.util.List<java.lang.String> unclassifiedLines;
    
    // A set bit in defaultMask or defaultMask2 means the matching argument is replaced by its default value.
    public ExtractedOrder(String pageType, String orderTime, String orderDate, String startPoint, String endPoint,
            Double driverIncome, Double driverLaborIncome, Double passengerFareAmount, String commissionRate, OrderStatus orderStatus,
            String platform, String orderType, Double distance, String duration, boolean isMileageRecalculated,
            String orderTag, Double startingFare, Double mileageFee, Double reward, String remark,
            boolean addressHasFourDigit, Integer startDuration, Double startMileage, String longDistanceFee,
            String rewardType, String mileageComponent1, String mileageComponent2, String mileageComponent3,
            String durationComponent1, String durationComponent2, String durationComponent3,
            String longDistanceComponent1, String longDistanceComponent2, Double longDistanceKm,
            String startingFareCondition, Double otherUncutFee, Double passengerTotalAmount,
            Double overtimeWaitingFee, Double basicInformationServiceFee, Double systemPriceAdjustment,
            String orderBusinessType, String reservationBookTime, ArrayList<String> extractedCardLines,
            ArrayList<String> unclassifiedLines, int defaultMask, int defaultMask2) {
        super();
        // Bits map to arguments in declaration order, from 1 for pageType up through 0x80000000.
        // For example, defaultMask = 0x6 sets bits 2 and 4, so orderTime and orderDate become null
        // whatever was passed, while every other argument is kept. With a mask of 0, every
        // argument is stored exactly as given.
        this.pageType = (defaultMask & 1) != 0 ? "" : pageType;
        // pageType is the only field whose default is the empty string. All other reference fields
        // default to null.
        this.orderTime = (defaultMask & 2) != 0 ? null : orderTime;
        this.orderDate = (defaultMask & 4) != 0 ? null : orderDate;
        this.startPoint = (defaultMask & 8) != 0 ? null : startPoint;
        this.endPoint = (defaultMask & 0x10) != 0 ? null : endPoint;
        this.driverIncome = (defaultMask & 0x20) != 0 ? null : driverIncome;
        this.driverLaborIncome = (defaultMask & 0x40) != 0 ? null : driverLaborIncome;
        this.passengerFareAmount = (defaultMask & 0x80) != 0 ? null : passengerFareAmount;
        this.commissionRate = (defaultMask & 0x100) != 0 ? null : commissionRate;
        this.orderStatus = (defaultMask & 0x200) != 0 ? null : orderStatus;
        this.platform = (defaultMask & 0x400) != 0 ? null : platform;
        this.orderType = (defaultMask & 0x800) != 0 ? null : orderType;
        this.distance = (defaultMask & 0x1000) != 0 ? null : distance;
        this.duration = (defaultMask & 0x2000) != 0 ? null : duration;
        // Boolean arguments default to false, since a primitive field cannot take null.
        this.isMileageRecalculated = (defaultMask & 0x4000) != 0 ? false : isMileageRecalculated;
        this.orderTag = (defaultMask & 0x8000) != 0 ? null : orderTag;
        this.startingFare = (defaultMask & 0x10000) != 0 ? null : startingFare;
        this.mileageFee = (defaultMask & 0x20000) != 0 ? null : mileageFee;
        this.reward = (defaultMask & 0x40000) != 0 ? null : reward;
        this.remark = (defaultMask & 0x80000) != 0 ? null : remark;
        this.addressHasFourDigit = (defaultMask & 0x100000) != 0 ? false : addressHasFourDigit;
        this.startDuration = (defaultMask & 0x200000) != 0 ? null : startDuration;
        this.startMileage = (defaultMask & 0x400000) != 0 ? null : startMileage;
        this.longDistanceFee = (defaultMask & 0x800000) != 0 ? null : longDistanceFee;
        this.rewardType = (defaultMask & 0x1000000) != 0 ? null : rewardType;
        this.mileageComponent1 = (defaultMask & 0x2000000) != 0 ? null : mileageComponent1;
        this.mileageComponent2 = (defaultMask & 0x4000000) != 0 ? null : mileageComponent2;
        this.mileageComponent3 = (defaultMask & 0x8000000) != 0 ? null : mileageComponent3;
        this.durationComponent1 = (defaultMask & 0x10000000) != 0 ? null : durationComponent1;
        this.durationComponent2 = (defaultMask & 0x20000000) != 0 ? null : durationComponent2;
        this.durationComponent3 = (defaultMask & 0x40000000) != 0 ? null : durationComponent3;
        // 0x80000000 is the sign bit, so this test is true exactly when defaultMask is negative.
        // It is the 32nd and last bit of the first mask.
        this.longDistanceComponent1 = (defaultMask & 0x80000000) != 0 ? null : longDistanceComponent1;
        // defaultMask2 restarts at bit 1 for the remaining twelve arguments, up to 0x800 for
        // unclassifiedLines. For example, defaultMask2 = 0xC00 nulls both line lists.
        this.longDistanceComponent2 = (defaultMask2 & 1) != 0 ? null : longDistanceComponent2;
        this.longDistanceKm = (defaultMask2 & 2) != 0 ? null : longDistanceKm;
        this.startingFareCondition = (defaultMask2 & 4) != 0 ? null : startingFareCondition;
        this.otherUncutFee = (defaultMask2 & 8) != 0 ? null : otherUncutFee;
        this.passengerTotalAmount = (defaultMask2 & 0x10) != 0 ? null : passengerTotalAmount;
        this.overtimeWaitingFee = (defaultMask2 & 0x20) != 0 ? null : overtimeWaitingFee;
        this.basicInformationServiceFee = (defaultMask2 & 0x40) != 0 ? null : basicInformationServiceFee;
        this.systemPriceAdjustment = (defaultMask2 & 0x80) != 0 ? null : systemPriceAdjustment;
        this.orderBusinessType = (defaultMask2 & 0x100) != 0 ? null : orderBusinessType;
        this.reservationBookTime = (defaultMask2 & 0x200) != 0 ? null : reservationBookTime;
        // The list arguments are assigned as the same references, with no copy made in this
        // constructor. Later changes made through the caller's list therefore show through the
        // getters and alter equals and hashCode results.
        this.extractedCardLines = (defaultMask2 & 0x400) != 0 ? null : extractedCardLines;
        this.unclassifiedLines = (defaultMask2 & 0x800) != 0 ? null : unclassifiedLines;
    }
    
    /**
     * Returns the stored value, which is "" when the constructor's first mask bit was set.
     */
    public final java.lang.String getPageType() {
        return pageType;
    }
    
    public final java.lang.String getOrderTime() {
        return orderTime;
    }
    
    public final java.lang.String getOrderDate() {
        return orderDate;
    }
    
    public final java.lang.String getStartPoint() {
        return startPoint;
    }
    
    public final java.lang.String getEndPoint() {
        return endPoint;
    }
    
    public final java.lang.Double getDriverIncome() {
        return driverIncome;
    }
    
    public final java.lang.Double getDriverLaborIncome() {
        return driverLaborIncome;
    }
    
    public final java.lang.Double getPassengerFareAmount() {
        return passengerFareAmount;
    }
    
    public final java.lang.String getCommissionRate() {
        return commissionRate;
    }
    
    public final com.elralio.aide.data.model.OrderStatus getOrderStatus() {
        return orderStatus;
    }
    
    public final java.lang.String getPlatform() {
        return platform;
    }
    
    public final java.lang.Double getDistance() {
        return distance;
    }

    public final java.lang.String getDuration() {
        return duration;
    }

    public final java.lang.String getOrderType() {
        return orderType;
    }
    
    /**
     * Returns the primitive flag directly, so it is false both when passed false and when its mask
     * bit was set.
     */
    public final boolean isMileageRecalculated() {
        return isMileageRecalculated;
    }
    
    public final java.lang.String getOrderTag() {
        return orderTag;
    }
    
    public final java.lang.Double getStartingFare() {
        return startingFare;
    }
    
    public final java.lang.Double getMileageFee() {
        return mileageFee;
    }
    
    public final java.lang.Double getReward() {
        return reward;
    }
    
    public final java.lang.String getRemark() {
        return remark;
    }
    
    public final java.lang.Integer getStartDuration() {
        return startDuration;
    }
    
    public final java.lang.Double getStartMileage() {
        return startMileage;
    }
    
    public final java.lang.String getLongDistanceFee() {
        return longDistanceFee;
    }
    
    public final java.lang.String getRewardType() {
        return rewardType;
    }
    
    public final java.lang.String getMileageComponent1() {
        return mileageComponent1;
    }
    
    public final java.lang.String getMileageComponent2() {
        return mileageComponent2;
    }
    
    public final java.lang.String getMileageComponent3() {
        return mileageComponent3;
    }
    
    public final java.lang.String getDurationComponent1() {
        return durationComponent1;
    }
    
    public final java.lang.String getDurationComponent2() {
        return durationComponent2;
    }
    
    public final java.lang.String getDurationComponent3() {
        return durationComponent3;
    }
    
    public final java.lang.String getLongDistanceComponent1() {
        return longDistanceComponent1;
    }
    
    public final java.lang.String getLongDistanceComponent2() {
        return longDistanceComponent2;
    }
    
    public final java.lang.Double getLongDistanceKm() {
        return longDistanceKm;
    }
    
    public final java.lang.String getStartingFareCondition() {
        return startingFareCondition;
    }
    
    public final java.lang.Double getOtherUncutFee() {
        return otherUncutFee;
    }
    
    public final java.lang.Double getPassengerTotalAmount() {
        return passengerTotalAmount;
    }
    
    public final java.lang.Double getOvertimeWaitingFee() {
        return overtimeWaitingFee;
    }
    
    public final java.lang.Double getBasicInformationServiceFee() {
        return basicInformationServiceFee;
    }
    
    public final java.lang.Double getSystemPriceAdjustment() {
        return systemPriceAdjustment;
    }
    
    public final java.lang.String getOrderBusinessType() {
        return orderBusinessType;
    }
    
    public final java.lang.String getReservationBookTime() {
        return reservationBookTime;
    }
    
    /**
     * Returns the stored list reference itself, which may be null when the matching defaultMask2
     * bit was set.
     */
    public final java.util.List<java.lang.String> getExtractedCardLines() {
        return extractedCardLines;
    }
    
    public final java.util.List<java.lang.String> getUnclassifiedLines() {
        return unclassifiedLines;
    }
    
    @java.lang.Override()
    public final boolean equals(java.lang.Object other) {
        // Identity shortcut: an instance is always equal to itself without comparing its fields.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here. Because the class is
        // final, no subclass can break symmetry.
        if (!(other instanceof ExtractedOrder)) {
            return false;
        }
        ExtractedOrder order = (ExtractedOrder) other;
        // Objects.equals treats two nulls as equal and a null against a value as unequal. The
        // checks run in field order and return false at the first difference.
        if (!Objects.equals(pageType, order.pageType)) {
            return false;
        }
        if (!Objects.equals(orderTime, order.orderTime)) {
            return false;
        }
        if (!Objects.equals(orderDate, order.orderDate)) {
            return false;
        }
        if (!Objects.equals(startPoint, order.startPoint)) {
            return false;
        }
        if (!Objects.equals(endPoint, order.endPoint)) {
            return false;
        }
        // Double fields go through Double.equals, so NaN equals NaN, but 0.0 and -0.0 are unequal.
        // A value parsed as -0.0 will not match 0.0.
        if (!Objects.equals(driverIncome, order.driverIncome)) {
            return false;
        }
        if (!Objects.equals(driverLaborIncome, order.driverLaborIncome)) {
            return false;
        }
        if (!Objects.equals(passengerFareAmount, order.passengerFareAmount)) {
            return false;
        }
        if (!Objects.equals(commissionRate, order.commissionRate)) {
            return false;
        }
        // The status is compared by reference with != rather than Objects.equals, so both sides
        // must hold the same instance or both be null.
        if (orderStatus != order.orderStatus) {
            return false;
        }
        if (!Objects.equals(platform, order.platform)) {
            return false;
        }
        if (!Objects.equals(orderType, order.orderType)) {
            return false;
        }
        if (!Objects.equals(distance, order.distance)) {
            return false;
        }
        if (!Objects.equals(duration, order.duration)) {
            return false;
        }
        // Primitive booleans are compared by value. The same applies to addressHasFourDigit
        // further down.
        if (isMileageRecalculated != order.isMileageRecalculated) {
            return false;
        }
        if (!Objects.equals(orderTag, order.orderTag)) {
            return false;
        }
        if (!Objects.equals(startingFare, order.startingFare)) {
            return false;
        }
        if (!Objects.equals(mileageFee, order.mileageFee)) {
            return false;
        }
        if (!Objects.equals(reward, order.reward)) {
            return false;
        }
        if (!Objects.equals(remark, order.remark)) {
            return false;
        }
        if (addressHasFourDigit != order.addressHasFourDigit) {
            return false;
        }
        if (!Objects.equals(startDuration, order.startDuration)) {
            return false;
        }
        if (!Objects.equals(startMileage, order.startMileage)) {
            return false;
        }
        if (!Objects.equals(longDistanceFee, order.longDistanceFee)) {
            return false;
        }
        if (!Objects.equals(rewardType, order.rewardType)) {
            return false;
        }
        if (!Objects.equals(mileageComponent1, order.mileageComponent1)) {
            return false;
        }
        if (!Objects.equals(mileageComponent2, order.mileageComponent2)) {
            return false;
        }
        if (!Objects.equals(mileageComponent3, order.mileageComponent3)) {
            return false;
        }
        if (!Objects.equals(durationComponent1, order.durationComponent1)) {
            return false;
        }
        if (!Objects.equals(durationComponent2, order.durationComponent2)) {
            return false;
        }
        if (!Objects.equals(durationComponent3, order.durationComponent3)) {
            return false;
        }
        if (!Objects.equals(longDistanceComponent1, order.longDistanceComponent1)) {
            return false;
        }
        if (!Objects.equals(longDistanceComponent2, order.longDistanceComponent2)) {
            return false;
        }
        if (!Objects.equals(longDistanceKm, order.longDistanceKm)) {
            return false;
        }
        if (!Objects.equals(startingFareCondition, order.startingFareCondition)) {
            return false;
        }
        if (!Objects.equals(otherUncutFee, order.otherUncutFee)) {
            return false;
        }
        if (!Objects.equals(passengerTotalAmount, order.passengerTotalAmount)) {
            return false;
        }
        if (!Objects.equals(overtimeWaitingFee, order.overtimeWaitingFee)) {
            return false;
        }
        if (!Objects.equals(basicInformationServiceFee, order.basicInformationServiceFee)) {
            return false;
        }
        if (!Objects.equals(systemPriceAdjustment, order.systemPriceAdjustment)) {
            return false;
        }
        if (!Objects.equals(orderBusinessType, order.orderBusinessType)) {
            return false;
        }
        if (!Objects.equals(reservationBookTime, order.reservationBookTime)) {
            return false;
        }
        // List.equals compares element by element in order, so ["a","b"] and ["b","a"] are
        // unequal, and the list class itself does not matter.
        if (!Objects.equals(extractedCardLines, order.extractedCardLines)) {
            return false;
        }
        if (!Objects.equals(unclassifiedLines, order.unclassifiedLines)) {
            return false;
        }
        // Reached only when all 44 fields match, which keeps equals consistent with the field set
        // used by hashCode.
        return true;
    }
    
    @java.lang.Override()
    public final int hashCode() {
        // pageType seeds the hash without a null check, so it is expected to be non-null. Its mask
        // default of "" satisfies this, while every later reference field maps null to 0.
        int result = pageType.hashCode();
        // Each step multiplies the running value by 31 and adds the next field's hash, letting int
        // overflow wrap silently. For example, starting from a pageType hash of 0, a null
        // orderTime gives 0*31+0 = 0.
        result = result * 31 + (orderTime == null ? 0 : orderTime.hashCode());
        result = result * 31 + (orderDate == null ? 0 : orderDate.hashCode());
        result = result * 31 + (startPoint == null ? 0 : startPoint.hashCode());
        result = result * 31 + (endPoint == null ? 0 : endPoint.hashCode());
        result = result * 31 + (driverIncome == null ? 0 : driverIncome.hashCode());
        result = result * 31 + (driverLaborIncome == null ? 0 : driverLaborIncome.hashCode());
        result = result * 31 + (passengerFareAmount == null ? 0 : passengerFareAmount.hashCode());
        result = result * 31 + (commissionRate == null ? 0 : commissionRate.hashCode());
        result = result * 31 + (orderStatus == null ? 0 : orderStatus.hashCode());
        result = result * 31 + (platform == null ? 0 : platform.hashCode());
        result = result * 31 + (orderType == null ? 0 : orderType.hashCode());
        result = result * 31 + (distance == null ? 0 : distance.hashCode());
        result = result * 31 + (duration == null ? 0 : duration.hashCode());
        // Boolean.hashCode yields 1231 for true and 1237 for false, so the flag always contributes
        // a nonzero term.
        result = result * 31 + Boolean.hashCode(isMileageRecalculated);
        result = result * 31 + (orderTag == null ? 0 : orderTag.hashCode());
        result = result * 31 + (startingFare == null ? 0 : startingFare.hashCode());
        result = result * 31 + (mileageFee == null ? 0 : mileageFee.hashCode());
        result = result * 31 + (reward == null ? 0 : reward.hashCode());
        result = result * 31 + (remark == null ? 0 : remark.hashCode());
        result = result * 31 + Boolean.hashCode(addressHasFourDigit);
        result = result * 31 + (startDuration == null ? 0 : startDuration.hashCode());
        result = result * 31 + (startMileage == null ? 0 : startMileage.hashCode());
        result = result * 31 + (longDistanceFee == null ? 0 : longDistanceFee.hashCode());
        result = result * 31 + (rewardType == null ? 0 : rewardType.hashCode());
        result = result * 31 + (mileageComponent1 == null ? 0 : mileageComponent1.hashCode());
        result = result * 31 + (mileageComponent2 == null ? 0 : mileageComponent2.hashCode());
        result = result * 31 + (mileageComponent3 == null ? 0 : mileageComponent3.hashCode());
        result = result * 31 + (durationComponent1 == null ? 0 : durationComponent1.hashCode());
        result = result * 31 + (durationComponent2 == null ? 0 : durationComponent2.hashCode());
        result = result * 31 + (durationComponent3 == null ? 0 : durationComponent3.hashCode());
        result = result * 31 + (longDistanceComponent1 == null ? 0 : longDistanceComponent1.hashCode());
        result = result * 31 + (longDistanceComponent2 == null ? 0 : longDistanceComponent2.hashCode());
        result = result * 31 + (longDistanceKm == null ? 0 : longDistanceKm.hashCode());
        result = result * 31 + (startingFareCondition == null ? 0 : startingFareCondition.hashCode());
        result = result * 31 + (otherUncutFee == null ? 0 : otherUncutFee.hashCode());
        result = result * 31 + (passengerTotalAmount == null ? 0 : passengerTotalAmount.hashCode());
        result = result * 31 + (overtimeWaitingFee == null ? 0 : overtimeWaitingFee.hashCode());
        result = result * 31 + (basicInformationServiceFee == null ? 0 : basicInformationServiceFee.hashCode());
        result = result * 31 + (systemPriceAdjustment == null ? 0 : systemPriceAdjustment.hashCode());
        result = result * 31 + (orderBusinessType == null ? 0 : orderBusinessType.hashCode());
        result = result * 31 + (reservationBookTime == null ? 0 : reservationBookTime.hashCode());
        result = result * 31 + (extractedCardLines == null ? 0 : extractedCardLines.hashCode());
        // The last field is folded into the return value directly. Because the fields, their order
        // and the null handling match equals, equal instances produce equal hashes.
        return result * 31 + (unclassifiedLines == null ? 0 : unclassifiedLines.hashCode());
    }
    
    @java.lang.Override()
    public final java.lang.String toString() {
        // Builds the form ExtractedOrder(name=value, ...) with the fields in declaration order,
        // and addressHasFourDigit is included even though it has no getter.
        StringBuilder builder = new StringBuilder("ExtractedOrder(pageType=");
        builder.append(pageType).append(", orderTime=").append(orderTime).append(", orderDate=");
        builder.append(orderDate).append(", startPoint=").append(startPoint).append(", endPoint=");
        builder.append(endPoint);
        builder.append(", driverIncome=");
        builder.append(driverIncome);
        builder.append(", driverLaborIncome=");
        builder.append(driverLaborIncome).append(", passengerFareAmount=").append(passengerFareAmount)
                .append(", commissionRate=");
        builder.append(commissionRate);
        builder.append(", orderStatus=");
        // StringBuilder.append writes "null" for a null reference, so absent values appear as, for
        // example, orderStatus=null rather than being left out.
        builder.append(orderStatus);
        builder.append(", platform=");
        builder.append(platform).append(", orderType=").append(orderType).append(", distance=");
        builder.append(distance);
        builder.append(", duration=");
        builder.append(duration);
        builder.append(", isMileageRecalculated=");
        builder.append(isMileageRecalculated);
        builder.append(", orderTag=");
        builder.append(orderTag);
        builder.append(", startingFare=");
        builder.append(startingFare).append(", mileageFee=").append(mileageFee).append(", reward=");
        builder.append(reward);
        builder.append(", remark=");
        builder.append(remark);
        builder.append(", addressHasFourDigit=");
        builder.append(addressHasFourDigit);
        builder.append(", startDuration=");
        builder.append(startDuration);
        builder.append(", startMileage=");
        builder.append(startMileage);
        builder.append(", longDistanceFee=");
        builder.append(longDistanceFee);
        builder.append(", rewardType=");
        builder.append(rewardType).append(", mileageComponent1=").append(mileageComponent1)
                .append(", mileageComponent2=");
        builder.append(mileageComponent2).append(", mileageComponent3=").append(mileageComponent3)
                .append(", durationComponent1=");
        builder.append(durationComponent1).append(", durationComponent2=").append(durationComponent2)
                .append(", durationComponent3=");
        builder.append(durationComponent3).append(", longDistanceComponent1=").append(longDistanceComponent1)
                .append(", longDistanceComponent2=");
        builder.append(longDistanceComponent2);
        builder.append(", longDistanceKm=");
        builder.append(longDistanceKm);
        builder.append(", startingFareCondition=");
        builder.append(startingFareCondition);
        builder.append(", otherUncutFee=");
        builder.append(otherUncutFee);
        builder.append(", passengerTotalAmount=");
        builder.append(passengerTotalAmount).append(", overtimeWaitingFee=").append(overtimeWaitingFee)
                .append(", basicInformationServiceFee=");
        builder.append(basicInformationServiceFee).append(", systemPriceAdjustment=").append(systemPriceAdjustment)
                .append(", orderBusinessType=");
        builder.append(orderBusinessType).append(", reservationBookTime=").append(reservationBookTime)
                .append(", extractedCardLines=");
        // Lists render through their own toString, for example [a, b], and the closing parenthesis
        // ends the text.
        return builder.append(extractedCardLines).append(", unclassifiedLines=").append(unclassifiedLines).append(")")
                .toString();
    }
}

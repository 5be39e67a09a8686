/*
 * Holds one order's values read from screen text, such as driver incomes, passenger amounts, fee
 * components, route points, times, source indexes and several page and fallback flags. Only the
 * primary constructor assigns these fields. That constructor stores every argument, then builds a
 * lazy MissingOrderFieldsCollector over the finished object and forces it at once to set
 * isComplete. The mask constructor swaps chosen arguments for defaults before delegating.
 * copy$default builds a new instance from an original plus overrides, so both paths pass through
 * the same completeness check. equals, hashCode and toString cover the same field set, leaving out
 * only the delegate and isComplete.
 */
package com.elralio.aide.service.ocr;

import com.elralio.aide.data.model.OrderStatus;
import com.elralio.aide.data.model.ScreenType;
import dedup.DedupHelpers;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * The class is final and has no setters, so changing a value means building a new instance through
 * a constructor or copy$default. Each new instance recomputes isComplete from its own fields.
 */
public final class ParsedOrderFields {

    /**
     * The batch identifier is stored as given. equals and hashCode include it, so two instances
     * with identical order values but different batch ids never compare equal.
     */
    @NotNull
    private final String batchId;
    /**
     * A primitive double, so unlike the boxed amounts it cannot be null. equals compares it with
     * Double.compare, so NaN matches NaN and 0.0 does not match -0.0. The mask constructor
     * supplies 1.0 when bit 268435456 of mask1 is set.
     */
    private final double confidence;

    /**
     * Kept as the same list object the constructor received. equals compares it with areEqual, so
     * both element order and element equality matter. The mask constructor puts an empty list here
     * when bit 268435456 of mask2 is set, and copy$default does so when that bit is clear.
     */
    @NotNull
    private final List<AmountValue> amountValues;

    /**
     * The three driver income amounts are boxed Doubles, so null stays distinct from 0.0. equals
     * treats two nulls as equal, and hashCode folds a null in as 0.
     */
    @Nullable
    private final Double driverTotalIncome;
    @Nullable
    private final Double driverLaborIncome;
    @Nullable
    private final Double driverBasicIncome;

    /**
     * Passenger-side amounts are nullable boxed Doubles, like the driver incomes above. A missing
     * value is null, not 0.0, for equals and hashCode.
     */
    @Nullable
    private final Double passengerFareAmount;
    @Nullable
    private final Double passengerTotalAmount;
    @Nullable
    private final Double timeCost;
    @Nullable
    private final Double mileageFee;
    @Nullable
    private final Double startingFare;
    /**
     * longDistanceKm and the component strings below it are declared without final. Within this
     * class, only the primary constructor writes them.
     */
    @Nullable
    private Double longDistanceKm;
    @Nullable
    private final Double otherUncutFee;
    @Nullable
    private final Double reward;
    @Nullable
    private final Double overtimeWaitingFee;
    @Nullable
    private final Double basicInformationServiceFee;
    @Nullable
    private final Double systemPriceAdjustment;

    @Nullable
    private final String startPoint;
    @Nullable
    private final String endPoint;
    @Nullable
    private final Double distance;
    /**
     * Duration is held as text while distance is a Double. No numeric check applies to duration in
     * this class, and equals compares it with String equality.
     */
    @Nullable
    private final String duration;
    /**
     * The commission rate is stored as text, not a number. Two values that differ only in
     * formatting, such as a trailing percent sign, therefore compare unequal.
     */
    @Nullable
    private final String commissionRate;
    @Nullable
    private String durationComponent1;
    @Nullable
    private String durationComponent2;
    @Nullable
    private String durationComponent3;
    @Nullable
    private String mileageComponent1;
    @Nullable
    private String mileageComponent2;
    @Nullable
    private String mileageComponent3;
    @Nullable
    private String longDistanceComponent1;
    @Nullable
    private String longDistanceComponent2;
    @Nullable
    private String startingFareCondition;
    @Nullable
    private final String rewardType;
    @Nullable
    private final String longDistanceFee;
    @Nullable
    private final String remark;
    @Nullable
    private final String orderType;
    @Nullable
    private final String orderBusinessType;
    @Nullable
    private final String reservationBookTime;
    @Nullable
    private final String platform;
    @Nullable
    private final String orderTime;
    /**
     * A plain int that is compared by value. The mask constructor defaults it to 0, and
     * Integer.hashCode passes it into the hash unchanged.
     */
    private final int sourceTrust;
    /**
     * startDuration is a boxed Integer, so it can be null. A null start duration hashes as 0, the
     * same contribution as a zero that is present.
     */
    @Nullable
    private final Integer startDuration;
    @Nullable
    private final Double startMileage;
    @Nullable
    private final Double singleBonus;
    @Nullable
    private final Double randomReward;
    @Nullable
    private final Double subsidyAmount;

    @Nullable
    private final String orderDate;
    @Nullable
    private final String realOrderMonth;

    /**
     * These two values hold vertical positions for the start and end points. The mask constructor
     * takes no parameter for them and uses -1 when its bit is set and 0 otherwise. Only the
     * primary constructor and copy$default can carry a real position.
     */
    private final int startPointTop;
    private final int endPointTop;
    /**
     * Non-null text of source image indexes. The mask constructor always passes an empty string,
     * and copy$default keeps the original's text only when bit 536870912 of mask2 is set.
     */
    @NotNull
    private final String sourceImageIndexes;
    /**
     * Defaults to -1 in the mask constructor when bit 536870912 of mask1 is set. Otherwise the
     * caller's index is kept.
     */
    private final int pageImageIndex;

    /**
     * Non-null by annotation, and an empty string is the mask constructor's default. The full text
     * goes into hashCode and toString.
     */
    @NotNull
    private final String rawText;
    /**
     * Nullable text. copy$default clears it to null unless bit 4 of mask2 is set.
     */
    @Nullable
    private final String detailPageFailedUri;
    /**
     * An enum compared with == in equals. The mask constructor defaults it to PAID when bit 8192
     * of mask1 is set.
     */
    @NotNull
    private final OrderStatus orderStatus;
    @NotNull
    private final String orderTag;
    private final boolean isEstimated;
    private final boolean isListPage;
    private final boolean isMileageRecalculated;
    private final boolean isLocalFallback;
    /**
     * The mask constructor always passes false for vlFallbackApplied and needVlFallback and never
     * reads bits 8 and 16 of mask2. Only the primary constructor and copy$default can make either
     * flag true.
     */
    private final boolean vlFallbackApplied;
    private final boolean needVlFallback;
    /**
     * An enum compared with == in equals. Both the mask constructor with bit 65536 set and
     * copy$default with that bit clear fall back to SETTLEMENT.
     */
    @NotNull
    private final ScreenType screenType;

    /**
     * A Kotlin Lazy that wraps a MissingOrderFieldsCollector given this instance. Its value is
     * cast to a List, and it is left out of equals, hashCode and toString.
     */
    @NotNull
    private final kotlin.Lazy missingFieldsDelegate;
    /**
     * True exactly when the collector's list is empty. It is fixed at construction, so it reflects
     * the field values as they were at the end of the primary constructor.
     */
    private final boolean isComplete;

    /**
     * Stores every argument without checks and then computes completeness. That last step needs
     * every other field assigned first.
     */
    public ParsedOrderFields(Double driverTotalIncome, Double driverLaborIncome, Double driverBasicIncome, String startPoint,
                             String endPoint, Double distance, String duration, String orderTime, String orderDate,
                             Double passengerFareAmount, String commissionRate, String platform, boolean isListPage,
                             OrderStatus orderStatus, String orderTag, boolean isMileageRecalculated, ScreenType screenType,
                             String rawText, String orderType, Double startingFare, Double mileageFee, Double reward, String remark,
                             int sourceTrust, int startPointTop, int endPointTop, boolean isLocalFallback, String batchId,
                             double confidence, int pageImageIndex, Double singleBonus, Double randomReward, String realOrderMonth,
                             Double subsidyAmount, String detailPageFailedUri, boolean vlFallbackApplied, boolean needVlFallback,
                             boolean isEstimated, Integer startDuration, Double startMileage, String longDistanceFee, String rewardType,
                             String mileageComponent1, String mileageComponent2, String mileageComponent3, String durationComponent1,
                             String durationComponent2, String durationComponent3, String longDistanceComponent1,
                             String longDistanceComponent2, Double longDistanceKm, String startingFareCondition, Double timeCost,
                             Double otherUncutFee, Double passengerTotalAmount, Double overtimeWaitingFee,
                             Double basicInformationServiceFee, Double systemPriceAdjustment, String orderBusinessType,
                             String reservationBookTime, List<AmountValue> amountValues, String sourceImageIndexes) {
        // The order of these assignments among themselves does not matter. All of them must come
        // before the delegate is forced below, because the collector receives this object and
        // would otherwise see fields still null, zero or false.
        this.driverTotalIncome = driverTotalIncome;
        this.driverLaborIncome = driverLaborIncome;
        this.driverBasicIncome = driverBasicIncome;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.distance = distance;
        this.duration = duration;
        this.orderTime = orderTime;
        this.orderDate = orderDate;
        this.passengerFareAmount = passengerFareAmount;
        this.commissionRate = commissionRate;
        this.platform = platform;
        this.isListPage = isListPage;
        this.orderStatus = orderStatus;
        this.orderTag = orderTag;
        this.isMileageRecalculated = isMileageRecalculated;
        this.screenType = screenType;
        this.rawText = rawText;
        this.orderType = orderType;
        this.startingFare = startingFare;
        this.mileageFee = mileageFee;
        this.reward = reward;
        this.remark = remark;
        this.sourceTrust = sourceTrust;
        this.startPointTop = startPointTop;
        this.endPointTop = endPointTop;
        this.isLocalFallback = isLocalFallback;
        this.batchId = batchId;
        this.confidence = confidence;
        this.pageImageIndex = pageImageIndex;
        this.singleBonus = singleBonus;
        this.randomReward = randomReward;
        this.realOrderMonth = realOrderMonth;
        this.subsidyAmount = subsidyAmount;
        this.detailPageFailedUri = detailPageFailedUri;
        this.vlFallbackApplied = vlFallbackApplied;
        this.needVlFallback = needVlFallback;
        this.isEstimated = isEstimated;
        this.startDuration = startDuration;
        this.startMileage = startMileage;
        this.longDistanceFee = longDistanceFee;
        this.rewardType = rewardType;
        this.mileageComponent1 = mileageComponent1;
        this.mileageComponent2 = mileageComponent2;
        this.mileageComponent3 = mileageComponent3;
        this.durationComponent1 = durationComponent1;
        this.durationComponent2 = durationComponent2;
        this.durationComponent3 = durationComponent3;
        this.longDistanceComponent1 = longDistanceComponent1;
        this.longDistanceComponent2 = longDistanceComponent2;
        this.longDistanceKm = longDistanceKm;
        this.startingFareCondition = startingFareCondition;
        this.timeCost = timeCost;
        this.otherUncutFee = otherUncutFee;
        this.passengerTotalAmount = passengerTotalAmount;
        this.overtimeWaitingFee = overtimeWaitingFee;
        this.basicInformationServiceFee = basicInformationServiceFee;
        this.systemPriceAdjustment = systemPriceAdjustment;
        this.orderBusinessType = orderBusinessType;
        this.reservationBookTime = reservationBookTime;
        this.amountValues = amountValues;
        this.sourceImageIndexes = sourceImageIndexes;
        // Passing this here lets the collector read every field assigned above. At this point
        // missingFieldsDelegate itself and isComplete are still unset.
        this.missingFieldsDelegate = kotlin.LazyKt.lazy(new MissingOrderFieldsCollector(this));
        // getValue runs the collector right away, so the lazy value is computed during
        // construction rather than on first use. An empty list makes isComplete true, and a list
        // with any entry makes it false. The raw List cast does not check the element type.
        this.isComplete = ((List) this.missingFieldsDelegate.getValue()).isEmpty();
    }

    // Each set bit in the two masks replaces the matching argument with its default value.
    public ParsedOrderFields(Double driverTotalIncome, Double driverLaborIncome, Double driverBasicIncome, String startPoint, String endPoint, Double distance, String duration, String orderTime, String orderDate, Double passengerFareAmount, String commissionRate, String platform, boolean isListPage, OrderStatus orderStatus, String orderTag, boolean isMileageRecalculated,
                             ScreenType screenType, String rawText, String orderType, Double startingFare, Double mileageFee, Double reward, String remark, int sourceTrust, boolean isLocalFallback, double confidence, int pageImageIndex, Double singleBonus, Double randomReward,
                             String realOrderMonth, Double subsidyAmount, String detailPageFailedUri, boolean isEstimated, Integer startDuration, Double startMileage, String longDistanceFee, String rewardType, String mileageComponent1, String mileageComponent2, String mileageComponent3, String durationComponent1,
                             String durationComponent2, String durationComponent3, String longDistanceComponent1, String longDistanceComponent2, Double longDistanceKm, String startingFareCondition, Double timeCost, Double otherUncutFee, Double passengerTotalAmount, Double overtimeWaitingFee, Double basicInformationServiceFee, Double systemPriceAdjustment, String orderBusinessType, String reservationBookTime, List amountValues, int mask1, int mask2) {
        // Arguments go to the primary constructor in its own order. Each bit matches a position in
        // that order, counting from bit 0 of mask1 through bit 31, which is Integer.MIN_VALUE, and
        // then on into mask2. For example, mask1 = 8192 | 65536 with mask2 = 0 keeps every
        // argument except orderStatus, which becomes PAID, and screenType, which becomes
        // SETTLEMENT. The pageImageIndex test is written as == 0 with its branches swapped, which
        // gives the same rule: a set bit means -1.
        this((mask1 & 1) != 0 ? null : driverTotalIncome, (mask1 & 2) != 0 ? null : driverLaborIncome, (mask1 & 4) != 0 ? null : driverBasicIncome, (mask1 & 8) != 0 ? null : startPoint, (mask1 & 16) != 0 ? null : endPoint, (mask1 & 32) != 0 ? null : distance, (mask1 & 64) != 0 ? null : duration, (mask1 & 128) != 0 ? null : orderTime, (mask1 & 256) != 0 ? null : orderDate,
                (mask1 & 512) != 0 ? null : passengerFareAmount, (mask1 & 1024) != 0 ? null : commissionRate, (mask1 & 2048) != 0 ? null : platform, (mask1 & 4096) != 0 ? false : isListPage, (mask1 & 8192) != 0 ? OrderStatus.PAID : orderStatus, (mask1 & 16384) != 0 ? "" : orderTag, (mask1 & 32768) != 0 ? false : isMileageRecalculated,
                (mask1 & 65536) != 0 ? ScreenType.SETTLEMENT : screenType, (mask1 & 131072) != 0 ? "" : rawText, (mask1 & 262144) != 0 ? null : orderType, (mask1 & 524288) != 0 ? null : startingFare, (mask1 & 1048576) != 0 ? null : mileageFee, (mask1 & 2097152) != 0 ? null : reward, (mask1 & 4194304) != 0 ? null : remark,
                (mask1 & 8388608) != 0 ? 0 : sourceTrust, (mask1 & 16777216) != 0 ? -1 : 0, (mask1 & 33554432) != 0 ? -1 : 0, (mask1 & 67108864) != 0 ? false : isLocalFallback, (mask1 & 134217728) != 0 ? "" : null, (mask1 & 268435456) != 0 ? 1.0d : confidence, (mask1 & 536870912) == 0 ? pageImageIndex : -1,
                (mask1 & 1073741824) != 0 ? null : singleBonus, (mask1 & Integer.MIN_VALUE) != 0 ? null : randomReward, (mask2 & 1) != 0 ? null : realOrderMonth, (mask2 & 2) != 0 ? null : subsidyAmount, (mask2 & 4) != 0 ? null : detailPageFailedUri, false, false, (mask2 & 32) != 0 ? false : isEstimated, (mask2 & 64) != 0 ? null : startDuration,
                (mask2 & 128) != 0 ? null : startMileage, (mask2 & 256) != 0 ? null : longDistanceFee, (mask2 & 512) != 0 ? null : rewardType, (mask2 & 1024) != 0 ? null : mileageComponent1, (mask2 & 2048) != 0 ? null : mileageComponent2, (mask2 & 4096) != 0 ? null : mileageComponent3, (mask2 & 8192) != 0 ? null : durationComponent1, (mask2 & 16384) != 0 ? null : durationComponent2,
                (mask2 & 32768) != 0 ? null : durationComponent3, (mask2 & 65536) != 0 ? null : longDistanceComponent1, (mask2 & 131072) != 0 ? null : longDistanceComponent2, (mask2 & 262144) != 0 ? null : longDistanceKm, (mask2 & 524288) != 0 ? null : startingFareCondition, (mask2 & 1048576) != 0 ? null : timeCost, (mask2 & 2097152) != 0 ? null : otherUncutFee,
                (mask2 & 4194304) != 0 ? null : passengerTotalAmount, (mask2 & 8388608) != 0 ? null : overtimeWaitingFee, (mask2 & 16777216) != 0 ? null : basicInformationServiceFee, (mask2 & 33554432) != 0 ? null : systemPriceAdjustment, (mask2 & 67108864) != 0 ? null : orderBusinessType, (mask2 & 134217728) != 0 ? null : reservationBookTime, (mask2 & 268435456) != 0 ? kotlin.collections.CollectionsKt.emptyList() : amountValues, "");
    }

    // Each set bit in the two masks keeps the original's value instead of the argument.
    public static ParsedOrderFields copy$default(ParsedOrderFields original, Double driverTotalIncome, Double driverLaborIncome, Double driverBasicIncome, String startPoint, String endPoint, Double distance, String duration, String orderTime, Double passengerFareAmount, String commissionRate, boolean isListPage, OrderStatus orderStatus, String orderTag,
                                                 Double startingFare, Double mileageFee, Double reward, int sourceTrust, int startPointTop, int endPointTop, boolean isLocalFallback, String batchId, double confidence, int pageImageIndex,
                                                 boolean vlFallbackApplied, boolean needVlFallback, Integer startDuration, Double startMileage, String longDistanceFee, String rewardType, String mileageComponent1, String mileageComponent2, String mileageComponent3, String durationComponent1,
                                                 String durationComponent2, String durationComponent3, String longDistanceComponent1, String longDistanceComponent2, Double longDistanceKm, String startingFareCondition, Double timeCost, Double otherUncutFee, Double passengerTotalAmount, Double overtimeWaitingFee,
                                                 Double basicInformationServiceFee, Double systemPriceAdjustment, String orderBusinessType, String reservationBookTime, int mask1, int mask2) {
        // Bit positions follow the primary constructor's parameter order, the same layout as the
        // mask constructor. Some fields have no parameter here: orderDate, platform,
        // isMileageRecalculated, screenType, rawText, orderType, remark, singleBonus,
        // randomReward, realOrderMonth, subsidyAmount, detailPageFailedUri, isEstimated,
        // amountValues and sourceImageIndexes. These are carried over only when their bit is set;
        // with the bit clear they become null or false, but screenType, amountValues and
        // sourceImageIndexes take the mask constructor's defaults. A caller that wants them kept must set
        // those bits. Example: mask2 = 268435456 | 536870912 keeps amountValues and
        // sourceImageIndexes from the original.
        return new ParsedOrderFields((mask1 & 1) != 0 ? original.driverTotalIncome : driverTotalIncome,
                (mask1 & 2) != 0 ? original.driverLaborIncome : driverLaborIncome,
                (mask1 & 4) != 0 ? original.driverBasicIncome : driverBasicIncome,
                (mask1 & 8) != 0 ? original.startPoint : startPoint,
                (mask1 & 16) != 0 ? original.endPoint : endPoint,
                (mask1 & 32) != 0 ? original.distance : distance,
                (mask1 & 64) != 0 ? original.duration : duration,
                (mask1 & 128) != 0 ? original.orderTime : orderTime,
                (mask1 & 256) != 0 ? original.orderDate : null,
                (mask1 & 512) != 0 ? original.passengerFareAmount : passengerFareAmount,
                (mask1 & 1024) != 0 ? original.commissionRate : commissionRate,
                (mask1 & 2048) != 0 ? original.platform : null,
                (mask1 & 4096) != 0 ? original.isListPage : isListPage,
                (mask1 & 8192) != 0 ? original.orderStatus : orderStatus,
                (mask1 & 16384) != 0 ? original.orderTag : orderTag,
                (mask1 & 32768) != 0 ? original.isMileageRecalculated : false,
                (mask1 & 65536) != 0 ? original.screenType : ScreenType.SETTLEMENT,
                (mask1 & 131072) != 0 ? original.rawText : null,
                (mask1 & 262144) != 0 ? original.orderType : null,
                (mask1 & 524288) != 0 ? original.startingFare : startingFare,
                (mask1 & 1048576) != 0 ? original.mileageFee : mileageFee,
                (mask1 & 2097152) != 0 ? original.reward : reward,
                (mask1 & 4194304) != 0 ? original.remark : null,
                (mask1 & 8388608) != 0 ? original.sourceTrust : sourceTrust,
                (mask1 & 16777216) != 0 ? original.startPointTop : startPointTop,
                (mask1 & 33554432) != 0 ? original.endPointTop : endPointTop,
                (mask1 & 67108864) != 0 ? original.isLocalFallback : isLocalFallback,
                (mask1 & 134217728) != 0 ? original.batchId : batchId,
                (mask1 & 268435456) != 0 ? original.confidence : confidence,
                (mask1 & 536870912) != 0 ? original.pageImageIndex : pageImageIndex,
                (mask1 & 1073741824) != 0 ? original.singleBonus : null,
                (mask1 & Integer.MIN_VALUE) != 0 ? original.randomReward : null,
                (mask2 & 1) != 0 ? original.realOrderMonth : null,
                (mask2 & 2) != 0 ? original.subsidyAmount : null,
                (mask2 & 4) != 0 ? original.detailPageFailedUri : null,
                (mask2 & 8) != 0 ? original.vlFallbackApplied : vlFallbackApplied,
                (mask2 & 16) != 0 ? original.needVlFallback : needVlFallback,
                (mask2 & 32) != 0 ? original.isEstimated : false,
                (mask2 & 64) != 0 ? original.startDuration : startDuration,
                (mask2 & 128) != 0 ? original.startMileage : startMileage,
                (mask2 & 256) != 0 ? original.longDistanceFee : longDistanceFee,
                (mask2 & 512) != 0 ? original.rewardType : rewardType,
                (mask2 & 1024) != 0 ? original.mileageComponent1 : mileageComponent1,
                (mask2 & 2048) != 0 ? original.mileageComponent2 : mileageComponent2,
                (mask2 & 4096) != 0 ? original.mileageComponent3 : mileageComponent3,
                (mask2 & 8192) != 0 ? original.durationComponent1 : durationComponent1,
                (mask2 & 16384) != 0 ? original.durationComponent2 : durationComponent2,
                (mask2 & 32768) != 0 ? original.durationComponent3 : durationComponent3,
                (mask2 & 65536) != 0 ? original.longDistanceComponent1 : longDistanceComponent1,
                (mask2 & 131072) != 0 ? original.longDistanceComponent2 : longDistanceComponent2,
                (mask2 & 262144) != 0 ? original.longDistanceKm : longDistanceKm,
                (mask2 & 524288) != 0 ? original.startingFareCondition : startingFareCondition,
                (mask2 & 1048576) != 0 ? original.timeCost : timeCost,
                (mask2 & 2097152) != 0 ? original.otherUncutFee : otherUncutFee,
                (mask2 & 4194304) != 0 ? original.passengerTotalAmount : passengerTotalAmount,
                (mask2 & 8388608) != 0 ? original.overtimeWaitingFee : overtimeWaitingFee,
                (mask2 & 16777216) != 0 ? original.basicInformationServiceFee : basicInformationServiceFee,
                (mask2 & 33554432) != 0 ? original.systemPriceAdjustment : systemPriceAdjustment,
                (mask2 & 67108864) != 0 ? original.orderBusinessType : orderBusinessType,
                (mask2 & 134217728) != 0 ? original.reservationBookTime : reservationBookTime,
                (mask2 & 268435456) != 0 ? original.amountValues : kotlin.collections.CollectionsKt.emptyList(),
                (mask2 & 536870912) != 0 ? original.sourceImageIndexes : "");
    }

    /**
     * Returns the same field as needVlFallback(), so both accessor names read one flag.
     */
    public final boolean getNeedVlFallback() {
        return this.needVlFallback;
    }

    @NotNull
    public final List<AmountValue> getAmountValues() {
        // Returns the stored list object, not a copy. If the caller passed a mutable list, later
        // changes to it affect equals and hashCode but not isComplete, which was fixed at
        // construction.
        return this.amountValues;
    }

    @Nullable
    public final String getOrderDate() {
        // copy$default resets this to null unless bit 256 of mask1 is set.
        return this.orderDate;
    }

    @NotNull
    public final OrderStatus getOrderStatus() {
        return this.orderStatus;
    }

    @NotNull
    public final String getOrderTag() {
        return this.orderTag;
    }

    @Nullable
    public final String getOrderTime() {
        return this.orderTime;
    }

    @Nullable
    public final String getOrderType() {
        // copy$default resets this to null unless bit 262144 of mask1 is set.
        return this.orderType;
    }

    @Nullable
    public final Double getOtherUncutFee() {
        return this.otherUncutFee;
    }

    @Nullable
    public final Double getOvertimeWaitingFee() {
        return this.overtimeWaitingFee;
    }

    /**
     * Returns -1 when the mask constructor supplied its default for this index.
     */
    public final int getPageImageIndex() {
        return this.pageImageIndex;
    }

    @Nullable
    public final Double getPassengerFareAmount() {
        return this.passengerFareAmount;
    }

    @Nullable
    public final Double getPassengerTotalAmount() {
        return this.passengerTotalAmount;
    }

    @Nullable
    public final String getPlatform() {
        // copy$default resets the platform to null unless bit 2048 of mask1 is set.
        return this.platform;
    }

    @Nullable
    public final Double getRandomReward() {
        // copy$default keeps the original's value only when the sign bit of mask1,
        // Integer.MIN_VALUE, is set, and otherwise returns null here.
        return this.randomReward;
    }

    /**
     * Never null by annotation. It returns an empty string when the mask constructor supplied its
     * default.
     */
    @NotNull
    public final String getRawText() {
        return this.rawText;
    }

    /**
     * copy$default resets this to null unless bit 1 of mask2 is set.
     */
    @Nullable
    public final String getRealOrderMonth() {
        return this.realOrderMonth;
    }

    @Nullable
    public final String getRemark() {
        // copy$default resets the remark to null unless bit 4194304 of mask1 is set.
        return this.remark;
    }

    @Nullable
    public final String getReservationBookTime() {
        return this.reservationBookTime;
    }

    @Nullable
    public final Double getReward() {
        return this.reward;
    }

    @Nullable
    public final String getRewardType() {
        return this.rewardType;
    }

    /**
     * Returns SETTLEMENT when the mask constructor had bit 65536 set, or when copy$default had
     * that bit clear.
     */
    @NotNull
    public final ScreenType getScreenType() {
        return this.screenType;
    }

    @Nullable
    public final Double getSingleBonus() {
        // copy$default resets this to null unless bit 1073741824 of mask1 is set.
        return this.singleBonus;
    }

    @NotNull
    public final String getSourceImageIndexes() {
        return this.sourceImageIndexes;
    }

    public final int getSourceTrust() {
        return this.sourceTrust;
    }

    @Nullable
    public final Integer getStartDuration() {
        return this.startDuration;
    }

    @Nullable
    public final Double getStartMileage() {
        return this.startMileage;
    }

    @Nullable
    public final String getStartPoint() {
        return this.startPoint;
    }

    /**
     * Returns 0 or -1 for any instance built through the mask constructor, which has no parameter
     * for this position.
     */
    public final int getStartPointTop() {
        return this.startPointTop;
    }

    @Nullable
    public final Double getStartingFare() {
        return this.startingFare;
    }

    @Nullable
    public final Double getBasicInformationServiceFee() {
        return this.basicInformationServiceFee;
    }

    @Nullable
    public final String getStartingFareCondition() {
        return this.startingFareCondition;
    }

    /**
     * Returns the constructor argument unchanged. No format or emptiness check is applied in this
     * class.
     */
    @NotNull
    public final String getBatchId() {
        return this.batchId;
    }

    @Nullable
    public final Double getSubsidyAmount() {
        // copy$default resets the subsidy to null unless bit 2 of mask2 is set.
        return this.subsidyAmount;
    }

    @Nullable
    public final String getCommissionRate() {
        return this.commissionRate;
    }

    @Nullable
    public final Double getSystemPriceAdjustment() {
        return this.systemPriceAdjustment;
    }

    /**
     * Returns 1.0 when the mask constructor supplied its default. Otherwise it returns whatever
     * double the caller passed, with no range check.
     */
    public final double getConfidence() {
        return this.confidence;
    }

    @Nullable
    public final Double getTimeCost() {
        return this.timeCost;
    }

    /**
     * Compares every stored field except the lazy delegate and isComplete, which is derived from
     * the others. The && chain stops at the first field that differs.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        // The same instance returns true before any field is read.
        if (this == obj) {
            return true;
        }
        // instanceof also rejects null. Because the class is final, no subclass instance can reach
        // the field comparison.
        if (!(obj instanceof ParsedOrderFields)) {
            return false;
        }
        ParsedOrderFields parsedOrderFields = (ParsedOrderFields) obj;
        // Boxed and reference fields use Intrinsics.areEqual, which treats two nulls as equal and
        // otherwise calls equals. Double amounts therefore follow Double.equals: NaN matches NaN
        // and 0.0 differs from -0.0. Enums are compared with ==, primitives directly, and
        // confidence with Double.compare, which agrees with those Double rules. The field set
        // matches hashCode, so equal instances produce equal hashes.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.driverTotalIncome, parsedOrderFields.driverTotalIncome) && kotlin.jvm.internal.Intrinsics.areEqual(this.driverLaborIncome, parsedOrderFields.driverLaborIncome) && kotlin.jvm.internal.Intrinsics.areEqual(this.driverBasicIncome, parsedOrderFields.driverBasicIncome) && kotlin.jvm.internal.Intrinsics.areEqual(this.startPoint, parsedOrderFields.startPoint) && kotlin.jvm.internal.Intrinsics.areEqual(this.endPoint, parsedOrderFields.endPoint) && kotlin.jvm.internal.Intrinsics.areEqual(this.distance, parsedOrderFields.distance) && kotlin.jvm.internal.Intrinsics.areEqual(this.duration, parsedOrderFields.duration) && kotlin.jvm.internal.Intrinsics.areEqual(this.orderTime, parsedOrderFields.orderTime) && kotlin.jvm.internal.Intrinsics.areEqual(this.orderDate, parsedOrderFields.orderDate) && kotlin.jvm.internal.Intrinsics.areEqual(this.passengerFareAmount, parsedOrderFields.passengerFareAmount) && kotlin.jvm.internal.Intrinsics.areEqual(this.commissionRate, parsedOrderFields.commissionRate) && kotlin.jvm.internal.Intrinsics.areEqual(this.platform, parsedOrderFields.platform) && this.isListPage == parsedOrderFields.isListPage && this.orderStatus == parsedOrderFields.orderStatus && kotlin.jvm.internal.Intrinsics.areEqual(this.orderTag, parsedOrderFields.orderTag) && this.isMileageRecalculated == parsedOrderFields.isMileageRecalculated && this.screenType == parsedOrderFields.screenType && kotlin.jvm.internal.Intrinsics.areEqual(this.rawText, parsedOrderFields.rawText) && kotlin.jvm.internal.Intrinsics.areEqual(this.orderType, parsedOrderFields.orderType) && kotlin.jvm.internal.Intrinsics.areEqual(this.startingFare, parsedOrderFields.startingFare) && kotlin.jvm.internal.Intrinsics.areEqual(this.mileageFee, parsedOrderFields.mileageFee) && kotlin.jvm.internal.Intrinsics.areEqual(this.reward, parsedOrderFields.reward) && kotlin.jvm.internal.Intrinsics.areEqual(this.remark, parsedOrderFields.remark) && this.sourceTrust == parsedOrderFields.sourceTrust && this.startPointTop == parsedOrderFields.startPointTop && this.endPointTop == parsedOrderFields.endPointTop && this.isLocalFallback == parsedOrderFields.isLocalFallback && kotlin.jvm.internal.Intrinsics.areEqual(this.batchId, parsedOrderFields.batchId) && Double.compare(this.confidence, parsedOrderFields.confidence) == 0 && this.pageImageIndex == parsedOrderFields.pageImageIndex && kotlin.jvm.internal.Intrinsics.areEqual(this.singleBonus, parsedOrderFields.singleBonus) && kotlin.jvm.internal.Intrinsics.areEqual(this.randomReward, parsedOrderFields.randomReward) && kotlin.jvm.internal.Intrinsics.areEqual(this.realOrderMonth, parsedOrderFields.realOrderMonth) && kotlin.jvm.internal.Intrinsics.areEqual(this.subsidyAmount, parsedOrderFields.subsidyAmount) && kotlin.jvm.internal.Intrinsics.areEqual(this.detailPageFailedUri, parsedOrderFields.detailPageFailedUri) && this.vlFallbackApplied == parsedOrderFields.vlFallbackApplied && this.needVlFallback == parsedOrderFields.needVlFallback && this.isEstimated == parsedOrderFields.isEstimated && kotlin.jvm.internal.Intrinsics.areEqual(this.startDuration, parsedOrderFields.startDuration) && kotlin.jvm.internal.Intrinsics.areEqual(this.startMileage, parsedOrderFields.startMileage) && kotlin.jvm.internal.Intrinsics.areEqual(this.longDistanceFee, parsedOrderFields.longDistanceFee) && kotlin.jvm.internal.Intrinsics.areEqual(this.rewardType, parsedOrderFields.rewardType) && kotlin.jvm.internal.Intrinsics.areEqual(this.mileageComponent1, parsedOrderFields.mileageComponent1) && kotlin.jvm.internal.Intrinsics.areEqual(this.mileageComponent2, parsedOrderFields.mileageComponent2) && kotlin.jvm.internal.Intrinsics.areEqual(this.mileageComponent3, parsedOrderFields.mileageComponent3) && kotlin.jvm.internal.Intrinsics.areEqual(this.durationComponent1, parsedOrderFields.durationComponent1) && kotlin.jvm.internal.Intrinsics.areEqual(this.durationComponent2, parsedOrderFields.durationComponent2) && kotlin.jvm.internal.Intrinsics.areEqual(this.durationComponent3, parsedOrderFields.durationComponent3) && kotlin.jvm.internal.Intrinsics.areEqual(this.longDistanceComponent1, parsedOrderFields.longDistanceComponent1) && kotlin.jvm.internal.Intrinsics.areEqual(this.longDistanceComponent2, parsedOrderFields.longDistanceComponent2) && kotlin.jvm.internal.Intrinsics.areEqual(this.longDistanceKm, parsedOrderFields.longDistanceKm) && kotlin.jvm.internal.Intrinsics.areEqual(this.startingFareCondition, parsedOrderFields.startingFareCondition) && kotlin.jvm.internal.Intrinsics.areEqual(this.timeCost, parsedOrderFields.timeCost) && kotlin.jvm.internal.Intrinsics.areEqual(this.otherUncutFee, parsedOrderFields.otherUncutFee) && kotlin.jvm.internal.Intrinsics.areEqual(this.passengerTotalAmount, parsedOrderFields.passengerTotalAmount) && kotlin.jvm.internal.Intrinsics.areEqual(this.overtimeWaitingFee, parsedOrderFields.overtimeWaitingFee) && kotlin.jvm.internal.Intrinsics.areEqual(this.basicInformationServiceFee, parsedOrderFields.basicInformationServiceFee) && kotlin.jvm.internal.Intrinsics.areEqual(this.systemPriceAdjustment, parsedOrderFields.systemPriceAdjustment) && kotlin.jvm.internal.Intrinsics.areEqual(this.orderBusinessType, parsedOrderFields.orderBusinessType) && kotlin.jvm.internal.Intrinsics.areEqual(this.reservationBookTime, parsedOrderFields.reservationBookTime) && kotlin.jvm.internal.Intrinsics.areEqual(this.amountValues, parsedOrderFields.amountValues) && kotlin.jvm.internal.Intrinsics.areEqual(this.sourceImageIndexes, parsedOrderFields.sourceImageIndexes);
    }

    @Nullable
    public final String getDetailPageFailedUri() {
        // copy$default resets this URI to null unless bit 4 of mask2 is set.
        return this.detailPageFailedUri;
    }

    public final boolean getVlFallbackApplied() {
        return this.vlFallbackApplied;
    }

    @Nullable
    public final Double getDistance() {
        return this.distance;
    }

    /**
     * The mask constructor and copy$default both yield false unless their bit 32 of mask2 says
     * otherwise. In the mask constructor a set bit forces false, while in copy$default a set bit
     * keeps the original.
     */
    public final boolean isEstimated() {
        return this.isEstimated;
    }

    @Nullable
    public final Double getDriverBasicIncome() {
        return this.driverBasicIncome;
    }

    /**
     * Defaults to false in the mask constructor when bit 4096 of mask1 is set.
     */
    public final boolean isListPage() {
        return this.isListPage;
    }

    // Every field is folded into a running hash that is multiplied by 31 after each step.
    @Override
    public final int hashCode() {
        // The first field starts the hash with no seed. A null here contributes 0, so the running
        // value starts at 0 before the multiply.
        int result = (this.driverTotalIncome == null ? 0 : this.driverTotalIncome.hashCode()) * 31;
        result = (result + (this.driverLaborIncome == null ? 0 : this.driverLaborIncome.hashCode())) * 31;
        result = (result + (this.driverBasicIncome == null ? 0 : this.driverBasicIncome.hashCode())) * 31;
        result = (result + (this.startPoint == null ? 0 : this.startPoint.hashCode())) * 31;
        result = (result + (this.endPoint == null ? 0 : this.endPoint.hashCode())) * 31;
        result = (result + (this.distance == null ? 0 : this.distance.hashCode())) * 31;
        result = (result + (this.duration == null ? 0 : this.duration.hashCode())) * 31;
        result = (result + (this.orderTime == null ? 0 : this.orderTime.hashCode())) * 31;
        result = (result + (this.orderDate == null ? 0 : this.orderDate.hashCode())) * 31;
        result = (result + (this.passengerFareAmount == null ? 0 : this.passengerFareAmount.hashCode())) * 31;
        result = (result + (this.commissionRate == null ? 0 : this.commissionRate.hashCode())) * 31;
        result = (result + (this.platform == null ? 0 : this.platform.hashCode())) * 31;
        // DedupHelpers receives the value, the running result and 31, and its return value
        // replaces the running result. How it folds the value in is defined in DedupHelpers.
        result = DedupHelpers.hashBoolean(this.isListPage, result, 31);
        // Enum hashCode is the identity hash. The overall hash can therefore differ between runs
        // of the program for equal field values, so it fits in-memory sets and maps but is not a
        // stable stored key.
        result = (this.orderStatus.hashCode() + result) * 31;
        result = DedupHelpers.hashString(this.orderTag, result, 31);
        result = DedupHelpers.hashBoolean(this.isMileageRecalculated, result, 31);
        result = (this.screenType.hashCode() + result) * 31;
        result = DedupHelpers.hashString(this.rawText, result, 31);
        result = (result + (this.orderType == null ? 0 : this.orderType.hashCode())) * 31;
        result = (result + (this.startingFare == null ? 0 : this.startingFare.hashCode())) * 31;
        result = (result + (this.mileageFee == null ? 0 : this.mileageFee.hashCode())) * 31;
        result = (result + (this.reward == null ? 0 : this.reward.hashCode())) * 31;
        result = (result + (this.remark == null ? 0 : this.remark.hashCode())) * 31;
        // Integer.hashCode returns the int itself, so sourceTrust, startPointTop and endPointTop
        // enter the sum unchanged. For example, with a running value of 10 and sourceTrust 3, the
        // result is (3 + 10) * 31 = 403.
        result = (Integer.hashCode(this.sourceTrust) + result) * 31;
        result = (Integer.hashCode(this.startPointTop) + result) * 31;
        result = (Integer.hashCode(this.endPointTop) + result) * 31;
        result = DedupHelpers.hashBoolean(this.isLocalFallback, result, 31);
        result = DedupHelpers.hashString(this.batchId, result, 31);
        // Confidence goes through the same helper pattern, so its contribution follows whatever
        // rule hashDouble applies to the primitive double.
        result = DedupHelpers.hashDouble(this.confidence, result, 31);
        result = (Integer.hashCode(this.pageImageIndex) + result) * 31;
        result = (result + (this.singleBonus == null ? 0 : this.singleBonus.hashCode())) * 31;
        result = (result + (this.randomReward == null ? 0 : this.randomReward.hashCode())) * 31;
        result = (result + (this.realOrderMonth == null ? 0 : this.realOrderMonth.hashCode())) * 31;
        result = (result + (this.subsidyAmount == null ? 0 : this.subsidyAmount.hashCode())) * 31;
        result = (result + (this.detailPageFailedUri == null ? 0 : this.detailPageFailedUri.hashCode())) * 31;
        result = DedupHelpers.hashBoolean(this.vlFallbackApplied, result, 31);
        result = DedupHelpers.hashBoolean(this.needVlFallback, result, 31);
        result = DedupHelpers.hashBoolean(this.isEstimated, result, 31);
        result = (result + (this.startDuration == null ? 0 : this.startDuration.hashCode())) * 31;
        result = (result + (this.startMileage == null ? 0 : this.startMileage.hashCode())) * 31;
        result = (result + (this.longDistanceFee == null ? 0 : this.longDistanceFee.hashCode())) * 31;
        result = (result + (this.rewardType == null ? 0 : this.rewardType.hashCode())) * 31;
        result = (result + (this.mileageComponent1 == null ? 0 : this.mileageComponent1.hashCode())) * 31;
        result = (result + (this.mileageComponent2 == null ? 0 : this.mileageComponent2.hashCode())) * 31;
        result = (result + (this.mileageComponent3 == null ? 0 : this.mileageComponent3.hashCode())) * 31;
        result = (result + (this.durationComponent1 == null ? 0 : this.durationComponent1.hashCode())) * 31;
        result = (result + (this.durationComponent2 == null ? 0 : this.durationComponent2.hashCode())) * 31;
        result = (result + (this.durationComponent3 == null ? 0 : this.durationComponent3.hashCode())) * 31;
        result = (result + (this.longDistanceComponent1 == null ? 0 : this.longDistanceComponent1.hashCode())) * 31;
        result = (result + (this.longDistanceComponent2 == null ? 0 : this.longDistanceComponent2.hashCode())) * 31;
        result = (result + (this.longDistanceKm == null ? 0 : this.longDistanceKm.hashCode())) * 31;
        result = (result + (this.startingFareCondition == null ? 0 : this.startingFareCondition.hashCode())) * 31;
        result = (result + (this.timeCost == null ? 0 : this.timeCost.hashCode())) * 31;
        result = (result + (this.otherUncutFee == null ? 0 : this.otherUncutFee.hashCode())) * 31;
        result = (result + (this.passengerTotalAmount == null ? 0 : this.passengerTotalAmount.hashCode())) * 31;
        result = (result + (this.overtimeWaitingFee == null ? 0 : this.overtimeWaitingFee.hashCode())) * 31;
        result = (result + (this.basicInformationServiceFee == null ? 0 : this.basicInformationServiceFee.hashCode())) * 31;
        result = (result + (this.systemPriceAdjustment == null ? 0 : this.systemPriceAdjustment.hashCode())) * 31;
        result = (result + (this.orderBusinessType == null ? 0 : this.orderBusinessType.hashCode())) * 31;
        result = (result + (this.reservationBookTime == null ? 0 : this.reservationBookTime.hashCode())) * 31;
        // The list is folded in through hashList, so both element hashes and their order affect
        // the result as that helper defines.
        result = DedupHelpers.hashList(this.amountValues, result, 31);
        // The last field is added without a final multiply by 31. An empty sourceImageIndexes has
        // hash 0, so in that case the method returns the running result unchanged.
        return this.sourceImageIndexes.hashCode() + result;
    }

    @Nullable
    public final Double getDriverLaborIncome() {
        return this.driverLaborIncome;
    }

    /**
     * Defaults to false in the mask constructor when bit 67108864 of mask1 is set.
     */
    public final boolean isLocalFallback() {
        return this.isLocalFallback;
    }

    @Nullable
    public final Double getDriverTotalIncome() {
        return this.driverTotalIncome;
    }

    /**
     * copy$default resets this to false unless bit 32768 of mask1 is set.
     */
    public final boolean isMileageRecalculated() {
        return this.isMileageRecalculated;
    }

    @Nullable
    public final String getDuration() {
        return this.duration;
    }

    @Nullable
    public final String getDurationComponent1() {
        return this.durationComponent1;
    }

    @Nullable
    public final String getDurationComponent2() {
        return this.durationComponent2;
    }

    @Nullable
    public final String getDurationComponent3() {
        return this.durationComponent3;
    }

    @Nullable
    public final String getEndPoint() {
        return this.endPoint;
    }

    public final int getEndPointTop() {
        return this.endPointTop;
    }

    @Nullable
    public final String getLongDistanceComponent1() {
        return this.longDistanceComponent1;
    }

    @Nullable
    public final String getLongDistanceComponent2() {
        return this.longDistanceComponent2;
    }

    @Nullable
    public final String getLongDistanceFee() {
        return this.longDistanceFee;
    }

    /**
     * Unlike longDistanceFee, which is text, this distance is a boxed Double and can be null.
     */
    @Nullable
    public final Double getLongDistanceKm() {
        return this.longDistanceKm;
    }

    @NotNull
    @Override
    public final String toString() {
        // Lists the fields in the primary constructor's order and includes rawText in full, so the
        // output can be long. The delegate and isComplete are left out.
        return "ParsedOrderFields(driverTotalIncome=" + this.driverTotalIncome + ", driverLaborIncome=" + this.driverLaborIncome + ", driverBasicIncome=" + this.driverBasicIncome + ", startPoint=" + this.startPoint + ", endPoint=" + this.endPoint + ", distance=" + this.distance + ", duration=" + this.duration + ", orderTime=" + this.orderTime + ", orderDate=" + this.orderDate + ", passengerFareAmount=" + this.passengerFareAmount + ", commissionRate=" + this.commissionRate + ", platform=" + this.platform + ", isListPage=" + this.isListPage + ", orderStatus=" + this.orderStatus + ", orderTag=" + this.orderTag + ", isMileageRecalculated=" + this.isMileageRecalculated + ", screenType=" + this.screenType + ", rawText=" + this.rawText + ", orderType=" + this.orderType + ", startingFare=" + this.startingFare + ", mileageFee=" + this.mileageFee + ", reward=" + this.reward + ", remark=" + this.remark + ", sourceTrust=" + this.sourceTrust + ", startPointTop=" + this.startPointTop + ", endPointTop=" + this.endPointTop + ", isLocalFallback=" + this.isLocalFallback + ", batchId=" + this.batchId + ", confidence=" + this.confidence + ", pageImageIndex=" + this.pageImageIndex + ", singleBonus=" + this.singleBonus + ", randomReward=" + this.randomReward + ", realOrderMonth=" + this.realOrderMonth + ", subsidyAmount=" + this.subsidyAmount + ", detailPageFailedUri=" + this.detailPageFailedUri + ", vlFallbackApplied=" + this.vlFallbackApplied + ", needVlFallback=" + this.needVlFallback + ", isEstimated=" + this.isEstimated + ", startDuration=" + this.startDuration + ", startMileage=" + this.startMileage + ", longDistanceFee=" + this.longDistanceFee + ", rewardType=" + this.rewardType + ", mileageComponent1=" + this.mileageComponent1 + ", mileageComponent2=" + this.mileageComponent2 + ", mileageComponent3=" + this.mileageComponent3 + ", durationComponent1=" + this.durationComponent1 + ", durationComponent2=" + this.durationComponent2 + ", durationComponent3=" + this.durationComponent3 + ", longDistanceComponent1=" + this.longDistanceComponent1 + ", longDistanceComponent2=" + this.longDistanceComponent2 + ", longDistanceKm=" + this.longDistanceKm + ", startingFareCondition=" + this.startingFareCondition + ", timeCost=" + this.timeCost + ", otherUncutFee=" + this.otherUncutFee + ", passengerTotalAmount=" + this.passengerTotalAmount + ", overtimeWaitingFee=" + this.overtimeWaitingFee + ", basicInformationServiceFee=" + this.basicInformationServiceFee + ", systemPriceAdjustment=" + this.systemPriceAdjustment + ", orderBusinessType=" + this.orderBusinessType + ", reservationBookTime=" + this.reservationBookTime + ", amountValues=" + this.amountValues + ", sourceImageIndexes=" + this.sourceImageIndexes + ")";
    }

    @Nullable
    public final String getMileageComponent1() {
        return this.mileageComponent1;
    }

    @Nullable
    public final String getMileageComponent2() {
        return this.mileageComponent2;
    }

    @Nullable
    public final String getMileageComponent3() {
        return this.mileageComponent3;
    }

    @Nullable
    public final Double getMileageFee() {
        return this.mileageFee;
    }

    /**
     * Returns the same value as getNeedVlFallback(). It is true only when a caller passed true to
     * the primary constructor or to copy$default.
     */
    public final boolean needVlFallback() {
        return this.needVlFallback;
    }

    @Nullable
    public final String getOrderBusinessType() {
        // Nullable text. copy$default keeps the original's value when bit 67108864 of mask2 is
        // set, and otherwise takes the argument.
        return this.orderBusinessType;
    }
}

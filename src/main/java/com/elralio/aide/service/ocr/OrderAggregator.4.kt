package com.elralio.aide.service.ocr

import android.util.Log
import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderMatchStatus
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.ScreenType
import common.ProfitError

// Merges a group of order fragments into one order and fills in its fields, tags and page flags.
// Members used here but declared elsewhere in the object:
//   private val VALID_BUSINESS_TYPES: Set<String>
//   fun truncate(s: String): String
//   fun getMissingPageTypesText(hasFeePage: Boolean, status: OrderStatus): String
//   fun correctAddress(s: String): String
//   fun mergeTags(list: List<String>): String
//   fun formatAmount(d: Double): String
//   fun normalizeAmount(s: String): String
//   fun firstNonDashString(list: List<String>): String
//   fun firstPositiveValue(list: List<Double>): Double
//   fun firstNonZeroInt(list: List<Int>): Int
//   fun firstKnownPlatform(list: List<Platform>): Platform
//   fun firstNonBlankString(list: List<String>): String
//   fun pickOrderField(order: Order, list: List<Order>, selector: Order.() -> String): String
object OrderAggregator {

    fun mergeOrders(list: List<Order>): Order {
        // Requires a non-empty list, since first() throws on an empty one. A list-page fragment is
        // preferred as the anchor, and every field not merged below is copied from it.
        val order = list.firstOrNull { candidate -> candidate.isListPage } ?: list.first()
        // Settlement fragments are ordered by imageIndex, so the first-match helpers below take
        // the earliest image's value. The anchor's own value is appended last, so it only wins
        // when no fragment supplies one.
        val settlementOrders = list.filter { fragment ->
            fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM
        }.sortedWith(compareBy { fragment -> fragment.imageIndex })
        // A single cancelled fragment cancels the whole order. Money and component fields then
        // become "—" and numeric fields become 0.
        val isCancelled = list.any { fragment -> fragment.orderStatus == OrderStatus.CANCELLED }
        // Start and end points come from the anchor only; fragments are never consulted for them.
        val from = order.startPoint
        val from2 = order.endPoint
        // Order type falls back to the first non-dash, non-blank value in list order, not
        // imageIndex order.
        val from3 = if (order.orderType == "—" || order.orderType.isBlank()) {
            list.map { fragment: Order -> fragment.orderType }.firstOrNull {
                !(it == "—" || it.isBlank())
            } ?: "—"
        } else {
            order.orderType
        }
        for (fragment in settlementOrders) {
            val rate = fragment.commissionRate
            // hasCommission is computed only for the diagnostic log.
            val hasCommission = rate != null && !rate.isBlank() && (rate != "本单不抽成") && (rate != "—")
            Log.d(
                "OrderAggregator",
                "【诊断-聚合碎片】orderTime=" + order.startPoint + "-" + order.endPoint + ", " +
                        "imageIndex=" + fragment.imageIndex + ", " +
                        "comp1=[" + fragment.longDistanceComponent1 + "], " +
                        "comp2=[" + fragment.longDistanceComponent2 + "], " +
                        "fee=[" + fragment.longDistanceFee + "], " +
                        "hasCommission=" + hasCommission + ", " +
                        "commissionRate=[" + fragment.commissionRate + "]"
            )
        }
        val listPage = order.isListPage
        val mergedDistance = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.distance } + listOfNotNull(order.distance))
        val mergedDuration = if (isCancelled) 0 else firstNonZeroInt(settlementOrders.map { fragment: Order -> fragment.duration } + listOfNotNull(order.duration))
        val mergedOrderStatus = if (isCancelled) OrderStatus.CANCELLED else order.orderStatus
        val mergedDriverLaborIncome = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.driverLaborIncome } + listOfNotNull(order.driverLaborIncome))
        val mergedDriverTotalIncome = if (isCancelled) "—" else {
            val anchorTotalIncome = order.driverTotalIncome
            // The anchor total counts only if it parses to a positive number: "12.50" is valid,
            // while "0", "abc" and "—" are not.
            val anchorValid = (anchorTotalIncome != "—") && !anchorTotalIncome.isBlank() && anchorTotalIncome.toDoubleOrNull()?.let { it > 0.0 } == true
            val fromFee = settlementOrders.mapNotNull { fragment -> fragment.driverTotalIncome }.firstOrNull { income ->
                !(income == "—" || income.isBlank()) && income.toDoubleOrNull()?.let { it > 0.0 } == true
            }
            // With a valid anchor, the usual fragment-first order applies and the anchor is the
            // last candidate.
            if (anchorValid) {
                firstNonDashString(settlementOrders.mapNotNull { fragment -> fragment.driverTotalIncome } + listOfNotNull(order.driverTotalIncome))
            } else if (fromFee != null) {
                Log.d("OrderAggregator", "【FEE页金额反向补充】锚点金额无效(${order.driverTotalIncome})，FEE页driverIncome=${fromFee}补充为driverTotalIncome")
                fromFee
            } else {
                Log.w("OrderAggregator", "【幽灵回填阻断】锚点金额无效(${order.driverTotalIncome})且无FEE页金额，禁止碎片回填driverTotalIncome")
                order.driverTotalIncome
            }
        }
        // The anchor's basic income only counts when it differs from its total income
        val mergedDriverBasicIncome = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.driverBasicIncome } + listOfNotNull(if ((order.driverBasicIncome != "—") && !order.driverBasicIncome.isBlank() && (order.driverBasicIncome != order.driverTotalIncome)) order.driverBasicIncome else null))
        val mergedPassengerFareAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerFareAmount } + listOfNotNull(order.passengerFareAmount))
        val mergedCommissionRate = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.commissionRate } + listOfNotNull(order.commissionRate))
        val mergedIsMileageRecalculated = !isCancelled && list.any { fragment: Order -> fragment.isMileageRecalculated }
        val mergedIsLocalFallback = list.any { fragment: Order -> fragment.isLocalFallback }
        val mergedOrderTag = mergeTags(list.map { fragment: Order -> fragment.orderTag })
        val mergedStartingFare = if (isCancelled) "—" else {
            val firstNonDashString = firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.startingFare } + listOfNotNull(order.startingFare))
            // A starting fare that parses to zero is blanked to "—". So is any starting fare when
            // the order type contains "特惠".
            if ((firstNonDashString != "—") && !firstNonDashString.isBlank() && firstNonDashString.toDoubleOrNull() == 0.0) {
                "—"
            } else if ((firstNonDashString != "—") && from3.contains("特惠")) {
                "—"
            } else {
                firstNonDashString
            }
        }
        val mergedMileageFee = if (isCancelled) {
            "—"
        } else {
            val firstNonDashString2 = firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageFee } + listOfNotNull(order.mileageFee))
            // Mileage fee follows the same two blanking rules as the starting fare.
            if (((firstNonDashString2 != "—") && !firstNonDashString2.isBlank() && firstNonDashString2.toDoubleOrNull() == 0.0) || ((firstNonDashString2 != "—") && from3.contains("特惠"))) "—" else firstNonDashString2
        }
        val mergedReward = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.reward } + listOfNotNull(order.reward))
        val mergedSubsidyIncome = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.subsidyIncome } + listOfNotNull(order.subsidyIncome))
        // Only the anchor's platform is passed in; fragment platforms are not considered.
        val mergedPlatform = if (isCancelled) order.platform else firstKnownPlatform(listOfNotNull(order.platform))
        // Amount prefers the fragments' passengerFareAmount and falls back to the anchor's own
        // amount field.
        val mergedAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerFareAmount } + listOfNotNull(order.amount))
        val mergedRemark = if (isCancelled) "—" else truncate(firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.remark } + listOfNotNull(order.remark)))
        val mergedStartDuration = if (isCancelled) 0 else firstNonZeroInt(settlementOrders.map { fragment: Order -> fragment.startDuration } + listOfNotNull(order.startDuration))
        val mergedStartMileage = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.startMileage } + listOfNotNull(order.startMileage))
        // The long-distance fields go through pickOrderField instead of first-non-dash, matching
        // the diagnostic logs around them.
        val mergedLongDistanceComponent1 = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceComponent1 }
        val mergedRewardType = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.rewardType } + listOfNotNull(order.rewardType))
        val mergedMileageComponent1 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent1 } + listOfNotNull(order.mileageComponent1))
        val mergedMileageComponent2 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent2 } + listOfNotNull(order.mileageComponent2))
        val mergedMileageComponent3 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.mileageComponent3 } + listOfNotNull(order.mileageComponent3))
        val mergedDurationComponent1 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent1 } + listOfNotNull(order.durationComponent1))
        val mergedDurationComponent2 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent2 } + listOfNotNull(order.durationComponent2))
        val mergedDurationComponent3 = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationComponent3 } + listOfNotNull(order.durationComponent3))
        val mergedLongDistanceComponent2 = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceComponent2 }
        val mergedLongDistanceFee = if (isCancelled) "—" else pickOrderField(order, settlementOrders) { longDistanceFee }
        val mergedLongDistanceKm = if (isCancelled) 0.0 else firstPositiveValue(settlementOrders.map { fragment: Order -> fragment.longDistanceKm } + listOfNotNull(order.longDistanceKm))
        val mergedStartingFareCondition = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.startingFareCondition } + listOfNotNull(order.startingFareCondition))
        val mergedOtherUncutFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.otherUncutFee } + listOfNotNull(order.otherUncutFee))
        val mergedDurationFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.durationFee } + listOfNotNull(order.durationFee))
        val mergedPassengerTotalAmount = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.passengerTotalAmount } + listOfNotNull(order.passengerTotalAmount))
        val mergedOvertimeWaitingFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.overtimeWaitingFee } + listOfNotNull(order.overtimeWaitingFee))
        val mergedBasicInformationServiceFee = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.basicInformationServiceFee } + listOfNotNull(order.basicInformationServiceFee))
        val mergedSystemPriceAdjustment = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.systemPriceAdjustment } + listOfNotNull(order.systemPriceAdjustment))
        val mergedCalculatedRatio = if (isCancelled) "—" else firstNonDashString(settlementOrders.mapNotNull { fragment: Order -> fragment.calculatedRatio } + listOfNotNull(order.calculatedRatio))
        // Business type is merged even for cancelled orders, unlike the fields around it.
        val mergedOrderBusinessType = firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.orderBusinessType } + listOfNotNull(order.orderBusinessType))
        val mergedReservationBookTime = if (isCancelled) "—" else firstNonBlankString(settlementOrders.mapNotNull { fragment: Order -> fragment.reservationBookTime } + listOfNotNull(order.reservationBookTime))
        val merged = order.copy(
            platform = mergedPlatform,
            orderType = from3,
            startPoint = from,
            endPoint = from2,
            distance = mergedDistance,
            duration = mergedDuration,
            orderStatus = mergedOrderStatus,
            passengerFareAmount = mergedPassengerFareAmount,
            driverTotalIncome = mergedDriverTotalIncome,
            driverLaborIncome = mergedDriverLaborIncome,
            commissionRate = mergedCommissionRate,
            isMileageRecalculated = mergedIsMileageRecalculated,
            orderTag = mergedOrderTag,
            startingFare = mergedStartingFare,
            mileageFee = mergedMileageFee,
            reward = mergedReward,
            subsidyIncome = mergedSubsidyIncome,
            remark = mergedRemark,
            amount = mergedAmount,
            driverBasicIncome = mergedDriverBasicIncome,
            isListPage = listPage,
            isLocalFallback = mergedIsLocalFallback,
            startDuration = mergedStartDuration,
            startMileage = mergedStartMileage,
            mileageComponent1 = mergedMileageComponent1,
            mileageComponent2 = mergedMileageComponent2,
            mileageComponent3 = mergedMileageComponent3,
            durationComponent1 = mergedDurationComponent1,
            durationComponent2 = mergedDurationComponent2,
            durationComponent3 = mergedDurationComponent3,
            longDistanceComponent1 = mergedLongDistanceComponent1,
            longDistanceComponent2 = mergedLongDistanceComponent2,
            longDistanceFee = mergedLongDistanceFee,
            longDistanceKm = mergedLongDistanceKm,
            startingFareCondition = mergedStartingFareCondition,
            rewardType = mergedRewardType,
            otherUncutFee = mergedOtherUncutFee,
            durationFee = mergedDurationFee,
            passengerTotalAmount = mergedPassengerTotalAmount,
            overtimeWaitingFee = mergedOvertimeWaitingFee,
            basicInformationServiceFee = mergedBasicInformationServiceFee,
            systemPriceAdjustment = mergedSystemPriceAdjustment,
            calculatedRatio = mergedCalculatedRatio,
            orderBusinessType = mergedOrderBusinessType,
            reservationBookTime = mergedReservationBookTime
        )
        Log.d(
            "OrderAggregator",
            "【诊断-comp1聚合】orderTime=" + order.startPoint + "-" + order.endPoint + ", " +
                    "结果=[" + merged.longDistanceComponent1 + "], " +
                    "anchor_comp1=[" + order.longDistanceComponent1 + "], " +
                    "碎片候选=" + settlementOrders.map { fragment: Order -> fragment.longDistanceComponent1 }
        )
        // Confidence is the highest value among the settlement fragments and the anchor.
        merged.confidence = (settlementOrders.map { fragment: Order -> fragment.confidence } + listOf(order.confidence)).maxOrNull() ?: order.confidence
        // These three flags are ORed across every fragment, not just settlement ones.
        merged.isEstimated = list.any { fragment: Order -> fragment.isEstimated }
        merged.needVlFallback = list.any { fragment: Order -> fragment.needVlFallback }
        merged.vlFallbackApplied = list.any { fragment: Order -> fragment.vlFallbackApplied }
        // This is the first settlement fragment in list order, which may differ from
        // settlementOrders.first() when the list is not sorted by imageIndex.
        val settlementFragment = list.firstOrNull { fragment -> fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM }
        if (!isCancelled && merged.driverRewardIncome == "—" && settlementFragment != null && settlementFragment.reward != "—" && !settlementFragment.reward.isBlank()) {
            merged.driverRewardIncome = settlementFragment.reward
            Log.d("OrderAggregator", "【rewardIncome补充】merged.rewardIncome=—, settlementFrag.reward=" + settlementFragment.reward + " → rewardIncome=" + merged.driverRewardIncome)
        }
        // Second fallback: a settlement fragment's driverRewardIncome, then the reward of any
        // fragment in the group.
        if (!isCancelled && merged.driverRewardIncome == "—") {
            val str = settlementOrders.map { fragment: Order -> fragment.driverRewardIncome }.firstOrNull { value ->
                !(value == "—" || value.isBlank())
            } ?: list.map { fragment: Order -> fragment.reward }.firstOrNull { value ->
                    !(value == "—" || value.isBlank())
                }
            if (str != null) {
                merged.driverRewardIncome = str
                Log.d("OrderAggregator", "【rewardIncome兜底补充】从group中找到reward=" + str + " → rewardIncome=" + merged.driverRewardIncome)
            }
        }
        // The subsidy fallback searches every fragment, including non-settlement ones.
        if (!isCancelled && merged.subsidyIncome == "—") {
            val str = list.map { fragment: Order -> fragment.subsidyIncome }.firstOrNull { value ->
                !(value == "—" || value.isBlank())
            }
            if (str != null) {
                merged.subsidyIncome = str
                Log.d("OrderAggregator", "【subsidyIncome兜底补充】从group中找到subsidy=" + str + " → subsidyIncome=" + merged.subsidyIncome)
            }
        }
        // When basic income equals total income, it was never split out, so it is derived from the
        // total. Example: total 50, reward 5, subsidy 2 and otherUncut 3 give basic 40. Any value
        // that fails to parse counts as 0.
        if (!isCancelled && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.driverBasicIncome != "—" && !merged.driverBasicIncome.isBlank() && normalizeAmount(merged.driverBasicIncome) == normalizeAmount(merged.driverTotalIncome)) {
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            merged.driverBasicIncome = formatAmount(totalValue - rewardValue - subsidyValue - otherUncutValue)
            Log.d("OrderAggregator", "【P0-2 basicIncome后置扣减】basicIncome(" + merged.driverTotalIncome + ") == totalIncome, rewardIncome=" + merged.driverRewardIncome + ", subsidyIncome=" + merged.subsidyIncome + ", otherUncutFee=" + merged.otherUncutFee + " → basicIncome=" + merged.driverBasicIncome)
        } else if (!isCancelled && merged.driverBasicIncome != "—" && !merged.driverBasicIncome.isBlank() && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.otherUncutFee != "—" && !merged.otherUncutFee.isBlank()) {
            val basicValue = merged.driverBasicIncome.toDoubleOrNull() ?: 0.0
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            // When basic + reward + subsidy already matches the total within 0.02, basic still
            // contains otherUncut, so it is subtracted. Example: basic 43, reward 5, subsidy 2,
            // total 50 and otherUncut 3 give basic 40.
            if (otherUncutValue > 0.0 && Math.abs((basicValue + rewardValue) + subsidyValue - totalValue) < 0.02) {
                merged.driverBasicIncome = formatAmount(basicValue - otherUncutValue)
                Log.d("OrderAggregator", "【P1-新1 basicIncome后置扣减otherUncutFee】basicIncome=" + basicValue + "+reward=" + rewardValue + "≈totalIncome=" + totalValue + ", otherUncutFee=" + otherUncutValue + " → basicIncome=" + merged.driverBasicIncome)
            }
        }
        // This applies only when basic income is still "—" after the two branches above. Both
        // otherUncut and total must be positive. Example: total 50, reward 5, subsidy 0 and
        // otherUncut 3 give basic 42.
        if (!isCancelled && merged.driverBasicIncome == "—" && merged.driverRewardIncome != "—" && !merged.driverRewardIncome.isBlank() && merged.otherUncutFee != "—" && !merged.otherUncutFee.isBlank()) {
            val rewardValue = merged.driverRewardIncome.toDoubleOrNull() ?: 0.0
            val subsidyValue = merged.subsidyIncome.toDoubleOrNull() ?: 0.0
            val totalValue = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val otherUncutValue = merged.otherUncutFee.toDoubleOrNull() ?: 0.0
            if (otherUncutValue > 0.0 && totalValue > 0.0) {
                merged.driverBasicIncome = formatAmount(totalValue - rewardValue - subsidyValue - otherUncutValue)
                Log.d("OrderAggregator", "【P1-新1 basicIncome从totalIncome计算】basicIncome=PLACEHOLDER, totalIncome=" + totalValue + ", reward=" + rewardValue + ", subsidy=" + subsidyValue + ", otherUncutFee=" + otherUncutValue + " → basicIncome=" + merged.driverBasicIncome)
            }
        }
        // realOrderMonth is overwritten only when some fragment or the anchor has a usable value;
        // otherwise the copied anchor value stays.
        if (!isCancelled) {
            val mergedRealOrderMonth = settlementOrders.mapNotNull { fragment -> fragment.realOrderMonth } + listOfNotNull(order.realOrderMonth)
            val resolved = mergedRealOrderMonth.firstOrNull { !(it == "—" || it.isBlank()) }
            resolved?.let { merged.realOrderMonth = it }
        }
        // After this step the result holds the image paths of every fragment, in list order.
        merged.mergedImagePaths.clear()
        list.forEach { fragment: Order -> merged.mergedImagePaths.addAll(fragment.mergedImagePaths) }
        // The merged order is always marked SETTLEMENT, whatever screen types the fragments had.
        merged.screenType = ScreenType.SETTLEMENT
        // The first non-null failed URI in list order is carried onto the merged order.
        val settlementFailedUri = list.mapNotNull { fragment: Order -> fragment.detailPageFailedUri }.firstOrNull()
        if (settlementFailedUri != null) {
            merged.detailPageFailedUri = settlementFailedUri
            Log.d("OrderAggregator", "【URI链路传递】detailPageFailedUri=${settlementFailedUri}从碎片传递到merged Order(" + merged.buildAggregationKey() + ")")
        }
        val hasSettlement = list.any { fragment: Order -> fragment.screenType == ScreenType.SETTLEMENT || fragment.screenType == ScreenType.SETTLEMENT_BOTTOM }
        // A detail page needs at least two settlement fragments, while one is enough for a fee
        // page.
        merged.hasDetailPage = hasSettlement && settlementOrders.size >= 2
        merged.hasFeePage = settlementOrders.isNotEmpty() || hasSettlement
        if (merged.hasFeePage && settlementOrders.isEmpty()) {
            Log.w("OrderAggregator", "【hasFeePage防御修复】group中存在SETTLEMENT碎片但feeFragments为空，强制设hasFeePage=true，group screenTypes=" + list.map { fragment: Order -> fragment.screenType })
        }
        // A cancelled order carries no page flags, missing-page text, cross-date flag or warnings.
        if (isCancelled) {
            merged.hasDetailPage = false
            merged.hasFeePage = false
            merged.missingPageTypes = ""
            merged.crossDateFlag = false
            merged.warningTags = ""
        } else {
            merged.missingPageTypes = getMissingPageTypesText(merged.hasFeePage, merged.orderStatus)
            val tags = mutableListOf<String>()
            if (merged.hasDetailPage && !merged.hasFeePage) {
                tags.add("FEE_OCR_FAILED")
                if (merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                    merged.matchStatus = OrderMatchStatus.PENDING_VL_FALLBACK
                }
                Log.w("OrderAggregator", "【强拼警告】订单" + merged.buildAggregationKey() + "有详情页但缺费用页，标记FEE_OCR_FAILED")
            }
            // Only UNMATCHED moves to PENDING_VL_FALLBACK; any other match status is left alone.
            if (!merged.missingPageTypes.isBlank() && !merged.hasFeePage) {
                tags.add("INCOMPLETE_PAGES")
                if (merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                    merged.matchStatus = OrderMatchStatus.PENDING_VL_FALLBACK
                }
            }
            // Only UNMATCHED is promoted, and only when both pages are present.
            if (merged.hasDetailPage && merged.hasFeePage && merged.matchStatus == OrderMatchStatus.UNMATCHED) {
                merged.matchStatus = OrderMatchStatus.MATCHED
            }
            merged.warningTags = tags.joinToString(",")
        }
        if (!isCancelled) {
            val computedTags = mutableListOf<String>()
            val parsedTotalIncome = merged.driverTotalIncome.toDoubleOrNull() ?: 0.0
            val parsedPassengerFare = merged.passengerFareAmount.toDoubleOrNull() ?: 0.0
            // Both amounts must be positive. Example: income 55.00 against fare 50.00 adds a tag
            // carrying "5.00".
            if (parsedTotalIncome > 0 && parsedPassengerFare > 0 && parsedTotalIncome > parsedPassengerFare) {
                computedTags.add("司机收入高于乘客支付${String.format("%.2f", parsedTotalIncome - parsedPassengerFare)}元")
            }
            if (merged.isEstimated) {
                computedTags.add("乘客暂未支付，金额为预估")
            }
            if (computedTags.isNotEmpty()) {
                // "—" is treated as no existing tag, so it is not combined into the result.
                val existingTag = if ((merged.orderTag == "—") || merged.orderTag.isBlank()) "" else merged.orderTag
                merged.orderTag = ProfitError.combine(existingTag, computedTags)
                val finalTag = merged.orderTag
                Log.d("OrderAggregator", "【计算型标签生成】computedTags=$computedTags, existingTag=$existingTag → finalTag=$finalTag")
            }
        }
        // The business-type tag is added only for types listed in VALID_BUSINESS_TYPES.
        if (!isCancelled && merged.orderBusinessType != "—" && !merged.orderBusinessType.isBlank() && VALID_BUSINESS_TYPES.contains(merged.orderBusinessType)) {
            val businessType = merged.orderBusinessType.trim()
            val existingOrderTag = if ((merged.orderTag == "—") || merged.orderTag.isBlank()) "" else merged.orderTag
            // Tags may be separated by "·", "，" or ","; they are trimmed, blanks are dropped, and
            // the result is rejoined with "，".
            val tagSeparators = arrayOf("·", "，", ",")
            val splitTags: List<String> = existingOrderTag.split(*tagSeparators)
            val existingTags: MutableList<String> = ArrayList<String>(splitTags.size)
            for (t in splitTags) existingTags.add(t.trim())
            val trimmedTags = existingTags.filter { !it.isBlank() }
            val newTags = trimmedTags.toMutableList()
            // The "随机奖励" tag stays only when it is itself the business type. Otherwise it moves
            // into rewardType if that field is empty, and the tag is removed either way.
            if (!((businessType == "随机奖励") && newTags.contains("随机奖励"))) {
                if (newTags.contains("随机奖励")) {
                    if ((merged.rewardType == "—") || merged.rewardType.isBlank()) {
                        merged.rewardType = "随机奖励"
                    }
                    newTags.remove("随机奖励")
                }
            }
            if (!newTags.contains(businessType)) {
                // The business type is placed first. Example: tags "A·随机奖励" with type "B" become
                // "B，A", and rewardType becomes "随机奖励" if it was empty.
                newTags.add(0, businessType)
            }
            merged.orderTag = newTags.distinct().joinToString("，")
            Log.d("OrderAggregator", "【orderBusinessType回填】businessType=$businessType → finalTag=${merged.orderTag}, rewardType=${merged.rewardType}")
        }
        // Address correction runs last, on the anchor's start and end points.
        merged.startPoint = correctAddress(merged.startPoint)
        merged.endPoint = correctAddress(merged.endPoint)
        return merged
    }
}

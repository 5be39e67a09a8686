package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

/**
 * The aggregator's result under the name its code uses: an [AggregationResult].
 */
typealias AggregatedResult = AggregationResult

/**
 * Builds an [AggregationResult] from the aggregator's names: paid/pending/cancelled orders, the
 * unmatched fragments and their count, the anomaly flag, the commission-anomaly orders and the
 * fragment match figures.
 */
fun AggregatedResult(
    paidOrders: List<Order>,
    pendingOrders: List<Order>,
    cancelledOrders: List<Order>,
    unmatchedCount: Int,
    unmatchedFrags: List<UnmatchedFragment>,
    isSourceAnomaly: Boolean = false,
    unmatchedOrders: List<Order> = emptyList(),
    totalFrags: Int = 0,
    matchedFrags: Int = 0,
    matchRate: Double = 0.0,
    invalidMatchCount: Int = 0
): AggregationResult = AggregationResult(
    paidOrders, pendingOrders, cancelledOrders, unmatchedCount, unmatchedFrags, isSourceAnomaly,
    unmatchedOrders, totalFrags, matchedFrags, matchRate, invalidMatchCount, 0
)

/**
 * The degraded result, where every fragment is left unmatched: the complete (paid) orders, the
 * unmatched images and their count, and the degradation figures in the match slots.
 */
fun AggregatedResult(
    completeOrders: List<Order>,
    pendingOrders: List<Order>,
    cancelledOrders: List<Order>,
    totalImages: Int,
    unmatchedImages: List<UnmatchedFragment>,
    degradationTriggered: Boolean,
    degradationTotalFragments: Int,
    p0CompleteCount: Int,
    p0FragmentUtilizationRate: Double,
    overlapCount: Int
): AggregationResult = AggregationResult(
    completeOrders, pendingOrders, cancelledOrders, totalImages, unmatchedImages, degradationTriggered,
    emptyList(), degradationTotalFragments, p0CompleteCount, p0FragmentUtilizationRate, overlapCount, 0
)

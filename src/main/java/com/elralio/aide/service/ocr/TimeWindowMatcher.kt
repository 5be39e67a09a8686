/*
 * Matches groups of local orders to fee pages by time and returns a one-to-one assignment only
 * when exactly one assignment is best. extractTimeWindows turns fee text into the start minutes of
 * its time windows. findBestAssignment builds a table of costs in minutes for each order group
 * against each page, then a depth-first search tries every way of giving each group a distinct
 * page. It returns null when there are too many pages, when any cost is missing, or when the
 * lowest total is tied.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.max

object TimeWindowMatcher {

    /** 收费文本中的时间窗正则（兼容多形态：08:00-18:00、08:10-18:10、07:50-17:50） */
    private val TIME_WINDOW = Regex("(?<!\\d)([01]?\\d|2[0-3])[:：]([0-5]\\d)\\s*[-—–~至]\\s*(?:[01]?\\d|2[0-3])[:：][0-5]\\d")

    private const val MINUTES_PER_DAY = 24 * 60

    /** 参与智能匹配的收费页数量上限 */
    private const val MAX_CANDIDATES = 6

    /**
     * Only the start time of each window is captured, because the end time is not in a group.
     * Repeated starts collapse, so "08:00-18:00 … 08:00-18:00" gives [480].
     */
    fun extractTimeWindows(feeText: String?): List<Int> {
        if (feeText.isNullOrBlank()) return emptyList()
        return TIME_WINDOW.findAll(feeText).map { match ->
            val h1 = match.groupValues[1].toInt() * 60 + match.groupValues[2].toInt()
            h1
        }.distinct().toList()
    }

    /**
     * feePages hold page timestamps in milliseconds, and each localOrders entry is one order
     * group. The result maps each group to a fee page index.
     */
    fun findBestAssignment(
        feePages: ArrayList<Number>,
        localOrders: ArrayList<List<Order>>,
        sortedItems: ArrayList<Pair<Int, Long?>>
    ): IntArray? {
        // Each group needs its own page, so more groups than pages cannot be matched.
        if (localOrders.isEmpty() || localOrders.size > feePages.size) return null
        // This bounds the search: with 6 pages there are at most 720 full assignments.
        if (feePages.size > MAX_CANDIDATES) return null
        // A non-positive timestamp cannot give a usable time of day.
        if (feePages.any { it.toLong() <= 0 }) return null

        val costs = localOrders.map { orders ->
            feePages.map { graph ->
                val currentMinutes = run {
                    // The hour and minute come from the device's default time zone.
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = graph.toLong()
                    cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
                }

                val windowStarts = mutableListOf<Int>()
                for (o in orders.flatMap { it.feeWindowStarts }) windowStarts.add(o)

                val cost = if (windowStarts.isNotEmpty()) {
                    // This is the forward distance to the window start, modulo one day. For a
                    // window at 480 (08:00), a page at 470 costs 10, while a page at 490 costs
                    // 1430.
                    var minDiff = (windowStarts[0] - currentMinutes + MINUTES_PER_DAY) % MINUTES_PER_DAY
                    for (i in 1 until windowStarts.size) {
                        val diff = (windowStarts[i] - currentMinutes + MINUTES_PER_DAY) % MINUTES_PER_DAY
                        if (minDiff > diff) minDiff = diff
                    }
                    minDiff
                } else {
                    // Negative image indices are ignored when looking for neighbouring items.
                    val indices = orders.map { it.imageIndex }.filter { it >= 0 }.toMutableList()
                    if (indices.isEmpty()) {
                        null
                    } else {
                        // 无时间窗时，用相邻已知时间的条目夹出时间区间，按区间外偏差（分钟）计代价
                        val prevItem = sortedItems
                            .filter { it.first < indices.min() }
                            .maxByOrNull { it.first }
                        // The item closest before the group's lowest index; its time may be null.
                        val prevTime = prevItem?.second
                        val nextItem = sortedItems
                            .filter { it.first > indices.max() }
                            .minByOrNull { it.first }
                        val nextTime = nextItem?.second

                        // With only one known neighbour, lo and hi are the same time.
                        val times = listOf(prevTime, nextTime).filterNotNull()
                        if (times.isEmpty()) null
                        else {
                            val lo = times.min()
                            val hi = times.max()
                            // The distance is negative inside [lo, hi], so the cost is 0 there.
                            // With lo=10:00, hi=10:30 and a page at 10:45, the cost is 15 minutes.
                            val dist = max(lo - graph.toLong(), graph.toLong() - hi)
                            val costMinutes = max(0L, dist) / 60000
                            // The cost is clamped to a fixed ceiling before it is narrowed to Int.
                            Math.min(costMinutes, 357913941L).toInt()
                        }
                    }
                }
                cost
            }
        }

        // 若有任一订单无法得到有效代价，直接放弃智能匹配
        if (costs.any { row -> row.any { it == null } }) return null

        // DFS 穷举所有分配，只有最优解唯一时才采用
        var bestAssign: IntArray? = null
        // The second-best score is kept so that ties can be detected.
        var bestScore = Int.MAX_VALUE
        var secondScore = Int.MAX_VALUE
        val assign = IntArray(localOrders.size)
        val usedMask = BooleanArray(feePages.size)

        fun search(orderIdx: Int, curScore: Int) {
            // Every group has a page, so the total is compared with the best and second-best
            // scores.
            if (orderIdx == localOrders.size) {
                if (curScore < bestScore) {
                    // The old best moves down to second place.
                    secondScore = bestScore
                    bestScore = curScore
                    bestAssign = assign.copyOf()
                } else if (curScore < secondScore) {
                    secondScore = curScore
                }
                return
            }

            for (graphItemIndex in 0 until feePages.size) {
                if (!usedMask[graphItemIndex]) {
                    usedMask[graphItemIndex] = true
                    assign[orderIdx] = graphItemIndex
                    // Costs were already checked for null above. Clearing usedMask after the call
                    // lets later branches reuse the page.
                    search(orderIdx + 1, costs[orderIdx][graphItemIndex]!! + curScore)
                    usedMask[graphItemIndex] = false
                }
            }
        }

        search(0, 0)
        // Two assignments that both total 20 leave secondScore equal to bestScore, so the result
        // is null.
        return if (secondScore > bestScore) bestAssign else null
    }

}

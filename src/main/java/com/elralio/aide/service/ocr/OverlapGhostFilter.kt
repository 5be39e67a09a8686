/*
 * Finds duplicate half-cards across overlapping LIST screenshots. The filter function returns
 * these ghosts, and an instance built from them acts as a predicate that matches exactly those
 * objects.
 */
package com.elralio.aide.service.ocr

/**
 * 帮助类定义：重叠幽灵匹配 filter（按引用比较）
 */
internal class OverlapGhostFilter(private val overlapGhosts: List<FeeRecord>) : (FeeRecord) -> Boolean {
    /**
     * Uses ===, so an equal but distinct record does not match.
     */
    override fun invoke(rec: FeeRecord): Boolean = overlapGhosts.any { it === rec }

    companion object {
        /**
         * 重叠的 LIST 页截图里，同一张卡片会在相邻两页各出现一次，其中页边被截断的一半是"半截卡片"。
         * 按下单时间把不同页的卡片配对，每组保留信息最完整的一张（时间出现在本页 OCR 文本中、地址与金额齐全），
         * 其余作为半截卡片返回。没有下单时间的卡片不参与判断。
         *
         * @param ocrTextMap 图片下标 → 该页本地 OCR 文本
         */
        fun filter(listFields: List<FeeRecord>, ocrTextMap: Map<Int, String>): List<FeeRecord> {
            val ghosts = ArrayList<FeeRecord>()
            // The full-width colon is normalised, so 10：05 and 10:05 share a group; groups drawn
            // from a single page are skipped.
            listFields.filter { !it.orderTime.isNullOrBlank() }
                .groupBy { it.orderTime!!.replace("：", ":") }
                .values
                .filter { group -> group.map { it.pageImageIndex }.distinct().size > 1 }
                .forEach { group ->
                    val keep = group.maxByOrNull { completeness(it, ocrTextMap[it.pageImageIndex]) } ?: return@forEach
                    // Cards on keep's own page are never marked. On a tie in score, the first card
                    // in the group is kept.
                    group.filterTo(ghosts) { it !== keep && it.pageImageIndex != keep.pageImageIndex }
                }
            return ghosts
        }

        private fun completeness(card: FeeRecord, pageText: String?): Int {
            var score = 0
            // Example: a time found in the page text plus start and end points, with no amounts,
            // scores 2+1+1 = 4 out of 6.
            if (pageText != null && card.orderTime != null && pageText.contains(card.orderTime!!)) score += 2
            if (!card.startPoint.isNullOrBlank()) score++
            if (!card.endPoint.isNullOrBlank()) score++
            if (card.driverTotalIncome != null) score++
            if (card.passengerTotalAmount != null) score++
            return score
        }
    }
}

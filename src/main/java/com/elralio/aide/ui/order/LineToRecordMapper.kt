/*
 * Turns one tab-separated line into an Entry holding a waybill and an analysed flag, or null.
 */
package com.elralio.aide.ui.order

class LineToRecordMapper : (String) -> Entry? {
    override fun invoke(line: String): Entry? {
        // split always returns at least one element, so parts[0] exists even without a tab.
        val parts = line.split('\t')
        val waybill = parts[0].trim()
        // For example, "\t1" trims to an empty waybill and yields null.
        if (waybill.isEmpty()) return null
        // 第 2 列为 "1" 时视为已分析，缺列按未分析处理
        val analysed = parts.getOrNull(1)?.trim() == "1"
        return Entry(waybill, analysed)
    }
}

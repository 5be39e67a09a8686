/*
 * Predicate that is true when a start time falls strictly before the new window's start.
 */
package com.elralio.aide.service.ocr

/**
 * 新窗口起始时间过滤器
 *
 * 职责：判断记录时间是否早于新处理窗口起始时间。
 */
class NewWindowStartFilter(
    private val newWindowStart: Long
) : (Long) -> Boolean {
    /**
     * An equal time returns false.
     */
    override fun invoke(startTime: Long): Boolean = startTime < newWindowStart
}

/*
 * Predicate that is true when a start time falls strictly before the current window's start.
 */
package com.elralio.aide.service.ocr

/**
 * 窗口起始时间过滤器
 *
 * 职责：判断记录时间是否早于当前处理窗口起始时间。
 */
class WindowStartFilter(
    private val windowStart: Long
) : (Long) -> Boolean {
    /**
     * A time equal to windowStart returns false.
     */
    override fun invoke(startTime: Long): Boolean = startTime < windowStart
}

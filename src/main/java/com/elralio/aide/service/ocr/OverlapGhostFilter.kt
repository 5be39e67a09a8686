package com.elralio.aide.service.ocr

/**
 * 帮助类定义：重叠幽灵匹配 filter（按引用比较）
 */
internal class OverlapGhostFilter(private val overlapGhosts: List<FeeRecord>) : (FeeRecord) -> Boolean {
    /**
     * Matches by identity, so an equal but distinct FeeRecord does not match.
     */
    override fun invoke(rec: FeeRecord): Boolean = overlapGhosts.any { it === rec }
}

/*
 * Joins capture groups 1 to 3 of a regex match with colons, e.g. 08, 05 and 09 give 08:05:09.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

/**
 * 正则匹配组格式化工具
 * 将 MatchResult 的第 1、2、3 组以 ":" 连接
 */
object MatchGroupFormatter : (MatchResult) -> String {
    override operator fun invoke(m: MatchResult): String {
        val hours = m.groupValues[1]
        val minutes = m.groupValues[2]
        val seconds = m.groupValues[3]
        return "$hours:$minutes:$seconds"
    }
}

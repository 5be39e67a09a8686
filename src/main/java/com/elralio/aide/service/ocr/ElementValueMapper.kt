/*
 * Function object that maps a regex match to its matched text, for any place expecting a
 * (MatchResult) -> String lambda.
 */
package com.elralio.aide.service.ocr

import kotlin.text.MatchResult

/**
 * 元素值映射器（Lambda）
 *
 * 提取正则匹配结果的匹配文本
 */
class ElementValueMapper : (MatchResult) -> String {
    companion object {
        /**
         * Shared stateless instance, so callers need not create their own.
         */
        val instance = ElementValueMapper()
    }

    override fun invoke(matchResult: MatchResult): String {
        return matchResult.value
    }
}

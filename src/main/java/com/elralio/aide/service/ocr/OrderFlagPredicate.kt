/*
 * True only for records marked both local fallback and list page.
 */
package com.elralio.aide.service.ocr

object OrderFlagPredicate : (FeeRecord) -> Boolean {
    override fun invoke(it: FeeRecord): Boolean = it.isLocalFallback && it.isListPage
}

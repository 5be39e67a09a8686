/*
 * Fetches a day's calc progress, raising IllegalStateException on any nonzero response code.
 */
package com.elralio.aide.ui.profit

internal suspend fun AdviceFragment.fetchCalcProgress(dayKey: String): Map<String, Any?>? {
    val p = requireApiService().getCalcProgress(dayKey)
    if (p.code != 0) error("calc-progress code=${p.code}")
    return p.data
}

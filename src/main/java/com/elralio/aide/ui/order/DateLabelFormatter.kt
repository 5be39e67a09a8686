/*
 * Formats a LocalDate as unpadded month and day, e.g. 3月5日.
 */
package com.elralio.aide.ui.order

import java.time.LocalDate

object DateLabelFormatter : (LocalDate) -> String {
    override fun invoke(date: LocalDate): String = "${date.monthValue}月${date.dayOfMonth}日"
}

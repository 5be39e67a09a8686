/*
 * Keeps dates on or before the given last date, inclusive.
 */
package com.elralio.aide.service.profit

import java.time.LocalDate

class NotAfterDateFilter(private val last: LocalDate) : (LocalDate) -> Boolean {
    override fun invoke(date: LocalDate): Boolean = !date.isAfter(last)
}

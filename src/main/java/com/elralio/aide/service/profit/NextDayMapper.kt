/*
 * Maps a date to the following calendar day.
 */
package com.elralio.aide.service.profit

import java.time.LocalDate

object NextDayMapper : (LocalDate) -> LocalDate {
    override fun invoke(date: LocalDate): LocalDate = date.plusDays(1)
}

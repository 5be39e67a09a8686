/*
 * Delegates day-margin loading for a date to SharePosterDialog.fetchLatestOrderStats, passing the
 * fragment's apiService and dayMarginLoader.
 */
package com.elralio.aide.ui.order

import com.elralio.aide.ui.profile.SharePosterDialog
import java.time.LocalDate

internal suspend fun OrderRecognitionFragment.loadDayMargin(date: LocalDate) =
    SharePosterDialog.fetchLatestOrderStats(apiService, dayMarginLoader, date)

/*
 * Formats a breakdown as the platform name plus its distance to one decimal place. For example,
 * 12.34 becomes "12.3km", followed by a fixed suffix.
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.PlatformBreakdown

internal class PlatformBreakdownFormatter : (PlatformBreakdown) -> String {
    override fun invoke(breakdown: PlatformBreakdown): String =
        "${breakdown.platformName} ${"%.1f".format(breakdown.distance)}km（含估算）"
}

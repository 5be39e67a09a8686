/*
 * Labels a price range with its order count and its ratio as a whole percent. For example, a ratio
 * of 0.256 gives "26%".
 */
package com.elralio.aide.ui.profit

import com.elralio.aide.data.model.PriceRange

internal class PriceRangeLabelFormatter : (PriceRange) -> String {
    override fun invoke(range: PriceRange): String =
        "${range.rangeLabel}: ${range.orderCount}单(${"%.0f".format(range.ratio * 100)}%)"
}

/*
 * Builds a lambda that writes its string into order.durationComponent3.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

internal fun setDurationComponent3Action(order: Order): (String) -> Unit = {
        order.durationComponent3 = it
}

/*
 * Builds a lambda that writes its string into order.durationComponent2.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

internal fun setDurationComponent2Action(order: Order): (String) -> Unit = {
        order.durationComponent2 = it
}

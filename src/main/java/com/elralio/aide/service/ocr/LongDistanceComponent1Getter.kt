/*
 * Wraps an Order's longDistanceComponent1 as a getter returning Any?.
 */
package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.Order

internal val LongDistanceComponent1Getter: (Order) -> Any? = {
        it.longDistanceComponent1
}

package com.elralio.aide.ui.order

/**
 * Why a row of the order list needs the driver's attention (OrderFormatter.toOrderItem sets it),
 * with the text its flag row shows; NONE needs none and shows nothing.
 */
enum class OrderFlag(val label: String) {
    NONE(""),
    MISSING_FEE("缺少收费明细，这单的抽成还算不出来"),
    NOT_ON_SERVER("这单还没传到服务器"),
    RATE_MISMATCH("抽成比例和收费明细对不上");

    /** The supplement list shows every order that needs attention. */
    fun isActive(): Boolean = this != NONE

    /** Flags that new screenshots resolve; their action opens the supplement picker. */
    fun needsSupplement(): Boolean = this == MISSING_FEE || this == NOT_ON_SERVER
}

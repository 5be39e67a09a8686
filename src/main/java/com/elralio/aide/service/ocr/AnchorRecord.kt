package com.elralio.aide.service.ocr

import com.elralio.aide.data.model.OrderStatus

/**
 * A list-page anchor: an order card read from a LIST page (time, places, amount, status), held
 * as an [ExtractedOrder] like the orders the VL parser returns.
 */
typealias AnchorRecord = ExtractedOrder

/** Builds an anchor from the card fields it has; every other field is left empty. */
fun anchorRecord(
    orderTime: String? = null,
    orderDate: String? = null,
    startPoint: String? = null,
    endPoint: String? = null,
    driverIncome: Double? = null,
    passengerTotalAmount: Double? = null,
    orderStatus: OrderStatus? = null,
    orderType: String? = null,
    addressHasFourDigit: Boolean = false
): AnchorRecord = ExtractedOrder(
    "", orderTime, orderDate, startPoint, endPoint, driverIncome, null, null, null, orderStatus,
    null, orderType, null, null, false, null, null, null, null, null, addressHasFourDigit,
    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
    passengerTotalAmount, null, null, null, null, null, null, null, 0, 0
)

/** The unified order key of an anchor (time, start, end, income), which identifies its order. */
val ExtractedOrder.id: String
    get() = OrderKeyKt.buildOrderKey(this)

/** An anchor from a merged list-page order: its time, start and end (trajectory) and income. */
fun AnchorRecord(
    orderTime: String?,
    trajectory1: String?,
    trajectory2: String?,
    driverIncome: Double?,
    status: OrderStatus?,
    orderType: String?
): AnchorRecord = anchorRecord(
    orderTime = orderTime,
    startPoint = trajectory1,
    endPoint = trajectory2,
    driverIncome = driverIncome,
    orderStatus = status,
    orderType = orderType
)

package com.elralio.aide.ui.order

import com.elralio.aide.data.model.Order
import com.elralio.aide.data.model.OrderStatus
import com.elralio.aide.data.model.Platform

/**
 * The order OrderSubmitViewModel.parseOrder reads from a server order map: the fields the map
 * carries, every other field at its default.
 */
internal fun serverOrder(
    orderId: String, orderDate: String, orderTime: Long, platform: Platform, orderType: String,
    startPoint: String, endPoint: String, orderStatus: OrderStatus, passengerFareAmount: String,
    driverTotalIncome: String, commissionRate: String, orderTag: String, startingFare: String,
    mileageFee: String, reward: String, driverBasicIncome: String, isListPage: Boolean,
    hasDetailPage: Boolean, hasFeePage: Boolean, missingPageTypes: String, warningTags: String,
): Order = Order(
    orderId = orderId, orderDate = orderDate, orderTime = orderTime, platform = platform,
    orderType = orderType, startPoint = startPoint, endPoint = endPoint, orderStatus = orderStatus,
    passengerFareAmount = passengerFareAmount, driverTotalIncome = driverTotalIncome,
    commissionRate = commissionRate, orderTag = orderTag, startingFare = startingFare,
    mileageFee = mileageFee, reward = reward, driverBasicIncome = driverBasicIncome,
    isListPage = isListPage, hasDetailPage = hasDetailPage, hasFeePage = hasFeePage,
    missingPageTypes = missingPageTypes, warningTags = warningTags,
)

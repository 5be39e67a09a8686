package com.elralio.aide.data.repository

import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The DAO read runs on IO, so callers may suspend from Main.
 */
suspend fun OrderRepository.getAllOrders(): List<Order> =
        withContext(Dispatchers.IO) { orderDao.getAllOrders() }

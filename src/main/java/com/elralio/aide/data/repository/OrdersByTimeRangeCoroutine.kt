/*
 * Runs the DAO time-range order query on the IO dispatcher, so callers may suspend from Main.
 */
package com.elralio.aide.data.repository

import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderRepository.getOrdersByTimeRange(start: Long, end: Long): List<Order> =
        withContext(Dispatchers.IO) { orderDao.getOrdersByTimeRange(start, end) }

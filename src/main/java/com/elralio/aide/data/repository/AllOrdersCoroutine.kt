package com.elralio.aide.data.repository

import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Only creating the Flow runs on IO, not collecting it.
 */
suspend fun OrderRepository.getAllOrders(): Flow<List<Order>> =
        withContext(Dispatchers.IO) { orderDao.getAllOrders() }

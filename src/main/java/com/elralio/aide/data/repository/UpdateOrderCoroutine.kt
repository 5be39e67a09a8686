/*
 * Performs the DAO order update on the IO dispatcher, suspending until it completes.
 */
package com.elralio.aide.data.repository

import com.elralio.aide.data.model.Order
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderRepository.updateOrder(order: Order) {
        withContext(Dispatchers.IO) { orderDao.updateOrder(order) }
    }

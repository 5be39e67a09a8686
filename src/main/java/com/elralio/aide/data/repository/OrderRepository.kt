/*
 * Wraps OrderDao: getOrders reads without suspending and insertOrder goes straight to the dao,
 * while loadOrders and saveOrder delegate to getAllOrders and updateOrder.
 */
package com.elralio.aide.data.repository

import com.elralio.aide.data.local.dao.OrderDao
import com.elralio.aide.data.model.Order

class OrderRepository(
    internal val orderDao: OrderDao
) {

    fun getOrders(): List<Order> = orderDao.getAllOrders()

    suspend fun loadOrders(): List<Order> = getAllOrders()

    suspend fun insertOrder(order: Order) {
        orderDao.insertOrder(order)
    }

    suspend fun saveOrder(order: Order) {
        updateOrder(order)
    }
}

/*
 * Gives access to orders stored through an OrderDao. getOrders calls the DAO directly on the
 * calling thread. loadOrders and saveOrder instead run helper coroutine objects through b_2.E with
 * m0_2.b(), and insertOrder forwards straight to the DAO with the caller's coroutine.
 */
package com.elralio.aide.data.repository;

import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.ui.order.OrderSubmitDedupCoroutine;

import java.util.List;

import l8.m0_2;

import j2.b_2;

import u7.e_2;

import v7.a_2;

import q7.o_2;

public final class OrderRepository {

    private final OrderDao orderDao;

    public OrderRepository(OrderDao orderDao) {
        this.orderDao = orderDao;
    }

    /**
     * Static accessor that lets code outside this class read the private orderDao field.
     */
    public static final OrderDao access$getOrderDao$p(OrderRepository orderRepository) {
        return orderRepository.orderDao;
    }

    public final List<Order> getOrders() {
        return this.orderDao.getAllOrders();
    }

    public final Object loadOrders(e_2<? super List<Order>> continuation) {
        return b_2.E(m0_2.b(), new AllOrdersCoroutine(this, null), continuation);
    }

    public final Object insertOrder(Order order, OrderSubmitDedupCoroutine orderSubmitDedupCoroutine) {
        Object objInsertOrder = this.orderDao.insertOrder(order, orderSubmitDedupCoroutine);
        // When the DAO call suspended, the COROUTINE_SUSPENDED marker is passed up so the caller
        // suspends too. Any other result is replaced by o_2.a, so the DAO's own return value is
        // dropped.
        return objInsertOrder == a_2.COROUTINE_SUSPENDED ? objInsertOrder : o_2.a;
    }

    public final Object saveOrder(Order order, e_2<? super o_2> continuation) {
        Object objE = b_2.E(m0_2.b(), new UpdateOrderCoroutine(this, order, null), continuation);
        // Uses the same marker check as insertOrder: suspension propagates, and otherwise o_2.a is
        // returned.
        return objE == a_2.COROUTINE_SUSPENDED ? objE : o_2.a;
    }
}

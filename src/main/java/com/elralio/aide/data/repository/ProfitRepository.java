/*
 * Keeps a ProfitDao and an OrderDao supplied at construction. Note that the constructor takes the
 * profit DAO first.
 */
package com.elralio.aide.data.repository;

import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.ProfitDao;

public final class ProfitRepository {

    private final OrderDao orderDao;

    private final ProfitDao profitDao;

    public ProfitRepository(ProfitDao profitDao, OrderDao orderDao) {
        this.profitDao = profitDao;
        this.orderDao = orderDao;
    }
}

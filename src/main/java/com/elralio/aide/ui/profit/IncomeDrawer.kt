package com.elralio.aide.ui.profit

/**
 * Which drawer of the income card's grid is open: total flow, valid orders or cancelled orders.
 * At most one is open at a time; NONE keeps all three closed.
 */
enum class IncomeDrawer {
    NONE,
    FLOW,
    VALID,
    CANCELLED,
}

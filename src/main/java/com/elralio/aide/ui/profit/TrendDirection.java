/*
 * Direction of a value against its baseline: up, down, or same.
 */
package com.elralio.aide.ui.profit;

public enum TrendDirection {
    UP,
    DOWN,
    SAME;

    private static final x7.a_2 $ENTRIES = r2.f_2.f(values());
}

/*
 * Three stop kinds, in ordinal order: start, end and refuel.
 */
package com.elralio.aide.ui.order;

public enum StopType {
    START,
    END,
    REFUEL;

    private static final x7.a_2 $ENTRIES = r2.f_2.f(values());
}

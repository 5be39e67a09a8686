package com.elralio.aide.ui.order;

/**
 * Holds no state; use the shared INSTANCE.
 */
public final class EmptyOrderAction extends j2.a_2 {

    public static final EmptyOrderAction INSTANCE = new EmptyOrderAction();
}

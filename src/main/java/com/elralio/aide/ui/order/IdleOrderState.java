/*
 * Data-free singleton state of OrderBase; INSTANCE is its only instance.
 */
package com.elralio.aide.ui.order;

public final class IdleOrderState extends OrderBase {
    public static final IdleOrderState INSTANCE = new IdleOrderState();
}

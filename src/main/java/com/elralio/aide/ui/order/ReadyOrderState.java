/*
 * Data-free singleton state of OrderBase; INSTANCE is its only instance.
 */
package com.elralio.aide.ui.order;

public final class ReadyOrderState extends OrderBase {
    public static final ReadyOrderState INSTANCE = new ReadyOrderState();
}

/*
 * Single shared OrderBase value with no fields, compared by identity.
 */
package com.elralio.aide.ui.order;

public final class IdleState extends OrderBase {
    public static final IdleState INSTANCE = new IdleState();
}

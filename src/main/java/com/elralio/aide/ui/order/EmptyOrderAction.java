/*
 * A stateless singleton with no members beyond its shared INSTANCE.
 */
package com.elralio.aide.ui.order;

public final class EmptyOrderAction {

    public static final EmptyOrderAction INSTANCE = new EmptyOrderAction();
}

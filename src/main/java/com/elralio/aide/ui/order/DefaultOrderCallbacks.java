/*
 * Exposes one shared instance that has no state or behaviour of its own.
 */
package com.elralio.aide.ui.order;

public final class DefaultOrderCallbacks {

    public static final DefaultOrderCallbacks INSTANCE = new DefaultOrderCallbacks();
}

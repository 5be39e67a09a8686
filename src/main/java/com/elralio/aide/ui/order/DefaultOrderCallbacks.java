package com.elralio.aide.ui.order;

/**
 * Stateless shared instance; use INSTANCE rather than creating new ones.
 */
public final class DefaultOrderCallbacks extends j2.b_2 {

    public static final DefaultOrderCallbacks INSTANCE = new DefaultOrderCallbacks();
}

package com.elralio.aide.ui.profit;

import util.MathUtils;

/**
 * Single shared instance with no state. equals is identity, so compare against INSTANCE.
 */
public final class NullItem extends MathUtils {
    public static final NullItem INSTANCE = new NullItem();
}

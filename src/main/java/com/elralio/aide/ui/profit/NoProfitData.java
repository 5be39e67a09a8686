/*
 * The ProfitError case for absent profit data, shared as one instance.
 */
package com.elralio.aide.ui.profit;


public final class NoProfitData extends ProfitError {
    public static final NoProfitData INSTANCE = new NoProfitData();
}

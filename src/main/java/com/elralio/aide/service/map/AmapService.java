/*
 * Keeps a non-null Android Context, a monthly cost that starts at 0.0, a fixed monthly cost
 * ceiling of 100.0 and a log tag.
 */
package com.elralio.aide.service.map;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AmapService {
    private static final double MAX_MONTHLY_COST = 100.0d;
    private static final String TAG = "AmapService";
    public static final AmapServiceCompanion Companion = new AmapServiceCompanion();
    private final Context context;

    private double monthlyCost;

    public AmapService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}

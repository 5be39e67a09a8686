/*
 * A single click listener type serves two RouteMapFragment buttons, told apart by the action code
 * given at construction. Code 0 starts the circular-route computation on the fragment, and any
 * other code opens a dialog. The dialog's positive and neutral buttons pass control to
 * RouteMapDialogListener with actions 0 and 1, and its negative button only dismisses the dialog.
 */
package com.elralio.aide.ui.map;

import kotlin.jvm.internal.Intrinsics;
import android.app.AlertDialog;
import android.view.View;

public final class RouteMapClickListener implements View.OnClickListener {
    public final int action;
    public final RouteMapFragment fragment;

    public RouteMapClickListener(RouteMapFragment routeMapFragment, int action) {
        this.action = action;
        this.fragment = routeMapFragment;
    }

    @Override
    public final void onClick(View view) {
        RouteMapFragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    fragment.computeCircularRoute();
                    return;
                }
            // Every code other than 0 lands here, so a new action needs its own case before
            // default.
            default:
                {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // requireContext throws if the fragment is already detached when the click
                    // arrives.
                    new AlertDialog.Builder(fragment.requireContext())
                            .setTitle("\u8bbe\u7f6e\u76ee\u7684\u5730 - \u987a\u8def\u63a5\u5355")
                            .setMessage("\u8bbe\u7f6e\u4f60\u7684\u76ee\u7684\u5730(\u6536\u8f66/\u5145\u7535/\u56de\u5bb6)\uff0c\u7cfb\u7edf\u81ea\u52a8\u5339\u914d\u987a\u8def\u8ba2\u5355\uff0c\u628a\u7a7a\u9a76\u91cc\u7a0b\u53d8\u6210\u8d5a\u94b1\u91cc\u7a0b\uff01")
                            .setPositiveButton("\u56de\u5bb6", new RouteMapDialogListener(fragment, 0))
                            .setNeutralButton("\u5145\u7535\u7ad9", new RouteMapDialogListener(fragment, 1))
                            .setNegativeButton("\u53d6\u6d88", null).create().show();
                    return;
                }
        }
    }
}

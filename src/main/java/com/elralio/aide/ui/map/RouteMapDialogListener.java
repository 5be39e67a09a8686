/*
 * Handles the two choice buttons of the dialog that RouteMapFragment opens: action 0 and every
 * other action each show a long toast with a fixed message. The handler only shows the toast and
 * changes no fragment state.
 */
package com.elralio.aide.ui.map;

import kotlin.jvm.internal.Intrinsics;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public final class RouteMapDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final RouteMapFragment fragment;

    public RouteMapDialogListener(RouteMapFragment routeMapFragment, int action) {
        this.action = action;
        this.fragment = routeMapFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Fragment fragment = this.fragment;
        switch (this.action) {
            case 0:
                {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // requireContext throws IllegalStateException if the fragment has detached
                    // before the tap.
                    Toast.makeText(fragment.requireContext(),
                            "\u5df2\u8bbe\u7f6e\u76ee\u7684\u5730:\u56de\u5bb6,\u6b63\u5728\u5339\u914d\u987a\u8def\u8ba2\u5355...",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                {
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Toast.makeText(fragment.requireContext(),
                            "\u5df2\u8bbe\u7f6e\u76ee\u7684\u5730:\u5145\u7535\u7ad9,\u6b63\u5728\u5339\u914d\u987a\u8def\u8ba2\u5355...",
                            Toast.LENGTH_LONG).show();
                    return;
                }
        }
    }
}

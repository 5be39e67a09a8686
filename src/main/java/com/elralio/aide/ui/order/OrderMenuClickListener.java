/*
 * Dispatches clicks from the order screen's controls by an int code. Code 0 builds and shows the
 * function bottom sheet and wires each row to its listener. Other codes forward to a fragment
 * handler, start a START mileage capture, launch the profit report coroutine, or hide the retry
 * button and rerun recognition. The fragment must be attached at click time, because
 * requireContext and getBinding are called on it.
 */
package com.elralio.aide.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elralio.aide.R;
import com.elralio.aide.ui.auth.DialogDismissClickListener;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class OrderMenuClickListener implements View.OnClickListener {

    // Selects which fragment action this listener performs.
    public final int action;

    public final OrderRecognitionFragment fragment;

    public OrderMenuClickListener(OrderRecognitionFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        OrderRecognitionFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                // Inflated with a null parent because the bottom sheet, not a view group, hosts
                // the layout.
                View menuView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.bottom_sheet_function_menu, null);
                Context context = fragment.requireContext();
                BottomSheetDialog bottomSheet = OrderDialogs.INSTANCE.createBottomSheet(context, menuView);
                // The close button and the six rows all share one dialog instance. Each row's code
                // must match the case of the same number in BottomSheetOptionListener; the
                // translator row's 5 lands in its default branch.
                menuView.findViewById(R.id.btnMenuClose).setOnClickListener(new DialogDismissClickListener(bottomSheet, 4));
                ((LinearLayout) menuView.findViewById(R.id.menuUploadImage)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 0));
                ((LinearLayout) menuView.findViewById(R.id.menuMileageStart)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 1));
                ((LinearLayout) menuView.findViewById(R.id.menuMileageEnd)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 2));
                ((LinearLayout) menuView.findViewById(R.id.menuRefuelRecord)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 3));
                ((LinearLayout) menuView.findViewById(R.id.menuIncomeCalc)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 4));
                ((LinearLayout) menuView.findViewById(R.id.menuTranslator)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 5));
                // The reservations: their list, with the button that creates one.
                menuView.findViewById(R.id.menuReservation).setOnClickListener(v -> { bottomSheet.dismiss(); context.startActivity(new android.content.Intent(context, com.elralio.aide.ui.reservation.ReservationListActivity.class)); });
                // Income and translator rows keep their listeners but are hidden with View.GONE,
                // so they take no space and cannot be tapped.
                View incomeCalcItem = menuView.findViewById(R.id.menuIncomeCalc);
                incomeCalcItem.setVisibility(View.GONE);
                View translatorItem = menuView.findViewById(R.id.menuTranslator);
                translatorItem.setVisibility(View.GONE);
                // Shown only after every listener and visibility change is in place, so the hidden
                // rows never appear.
                bottomSheet.show();
                return;
            }
            // Codes 1 to 4 map in order to the fragment's first through fourth menu handlers.
            case 1:
                fragment.handleFirstMenuAction();
                return;
            case 2:
                fragment.handleSecondMenuAction();
                return;
            case 3:
                fragment.handleThirdMenuAction();
                return;
            case 4:
                fragment.handleFourthMenuAction();
                return;
            // This job runs in the view lifecycle owner's scope. It is therefore cancelled when
            // the fragment's view is destroyed, even if the fragment lives on.
            case 5:
                // Only action 5 runs as a coroutine (it loads the profile and cost periods before
                // opening the cost sheet); the other codes call the fragment directly.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LoadProfitReportKt.loadProfitReport(fragment, continuation));
                return;
            case 6:
                fragment.startMileageCapture(StopType.START);
                return;
            case 7:
                fragment.handleScanResultAction();
                return;
            default:
                // Any code outside 0 to 7 lands here. The button is hidden before the retry
                // starts, so it cannot be tapped again while recognition reruns.
                fragment.getBinding().getBtnRetry().setVisibility(View.GONE);
                fragment.retryRecognition();
                return;
        }
    }
}

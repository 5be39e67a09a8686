package com.elralio.aide.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elralio.aide.R;
import com.elralio.aide.ui.auth.DialogActionListener;

/**
 * One listener class serves several fragment controls; the action code picks the behaviour, and
 * any code above 7 retries recognition.
 */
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
                // Inflated with no parent; the bottom sheet supplies the container.
                View menuView = LayoutInflater.from(fragment.i0()).inflate(R.layout.bottom_sheet_function_menu, null);
                Context context = fragment.i0();
                BottomSheetDialog bottomSheet = BottomSheetHelper.create(context, menuView);
                // Each option listener also receives the sheet, which it dismisses before acting.
                menuView.findViewById(R.id.btnMenuClose).setOnClickListener(new DialogActionListener(bottomSheet, 4));
                ((LinearLayout) menuView.findViewById(R.id.menuUploadImage)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 0));
                ((LinearLayout) menuView.findViewById(R.id.menuMileageStart)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 1));
                ((LinearLayout) menuView.findViewById(R.id.menuMileageEnd)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 2));
                ((LinearLayout) menuView.findViewById(R.id.menuRefuelRecord)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 3));
                ((LinearLayout) menuView.findViewById(R.id.menuIncomeCalc)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 4));
                ((LinearLayout) menuView.findViewById(R.id.menuTranslator)).setOnClickListener(new BottomSheetOptionListener(bottomSheet, fragment, 5));
                // Income and translator rows keep their listeners but are hidden with 8,
                // View.GONE, so they take no space and cannot be tapped.
                View incomeCalcItem = menuView.findViewById(R.id.menuIncomeCalc);
                incomeCalcItem.setVisibility(8);
                View translatorItem = menuView.findViewById(R.id.menuTranslator);
                translatorItem.setVisibility(8);
                bottomSheet.show();
                return;
            }
            case 1:
                OrderRecognitionFragment.handleFirstMenuAction(fragment);
                return;
            case 2:
                OrderRecognitionFragment.handleSecondMenuAction(fragment);
                return;
            case 3:
                OrderRecognitionFragment.handleThirdMenuAction(fragment);
                return;
            case 4:
                OrderRecognitionFragment.handleFourthMenuAction(fragment);
                return;
            case 5:
                // Only action 5 goes through FragmentActionCoroutine; the other codes call the
                // fragment directly.
                j2.b_2.x(com.bumptech.glide.f_2.m(fragment.u()), null, 0, new FragmentActionCoroutine(fragment, null), 3);
                return;
            case 6:
                fragment.startMileageCapture(MileageCaptureType.START);
                return;
            case 7:
                OrderRecognitionFragment.handleScanResultAction(fragment);
                return;
            default:
                // The retry button is hidden first so a second tap cannot start another retry.
                OrderRecognitionFragment.requireBinding(fragment).btnRetry.setVisibility(8);
                fragment.retryRecognition();
                return;
        }
    }
}

/*
 * Handles a tap on one row of the function bottom sheet, choosing the behaviour by the int code
 * that OrderMenuClickListener passes in. Every case first dismisses the sheet. It then starts an
 * image pick, starts a mileage capture of a given stop type, or shows a coming-soon notice.
 */
package com.elralio.aide.ui.order;

import android.view.View;
import android.widget.Toast;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class BottomSheetOptionListener implements View.OnClickListener {

    // Selects which menu option this listener handles.
    public final int action;

    public final BottomSheetDialog bottomSheet;

    public final OrderRecognitionFragment fragment;

    public BottomSheetOptionListener(BottomSheetDialog bottomSheetDialog, OrderRecognitionFragment orderRecognitionFragment, int i) {
        this.action = i;
        this.bottomSheet = bottomSheetDialog;
        this.fragment = orderRecognitionFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        OrderRecognitionFragment orderRecognitionFragment = this.fragment;
        BottomSheetDialog bottomSheetDialog = this.bottomSheet;
        // Codes 1, 2 and 3 map to START, END and REFUEL in that order. Any code other than 0 to 4
        // takes the default notice; the menu passes 5 for its last row.
        switch (i) {
            case 0:
                // Dismissing first means the sheet is already closed when the chosen action shows
                // its own toast, dialog or picker.
                bottomSheetDialog.dismiss();
                // Upload is refused with a short toast while the AI is not ready. The shot guide
                // and the picker open only once isAiReady() returns true.
                if (!orderRecognitionFragment.isAiReady()) {
                    Toast.makeText(orderRecognitionFragment.requireContext(), "AI能力加载中，请稍候再传图", Toast.LENGTH_SHORT).show();
                } else {
                    orderRecognitionFragment.showShotGuideThenLaunch(new PickImageAction(orderRecognitionFragment));
                }
                return;
            case 1:
                bottomSheetDialog.dismiss();
                orderRecognitionFragment.startMileageCapture(StopType.START);
                return;
            case 2:
                bottomSheetDialog.dismiss();
                orderRecognitionFragment.startMileageCapture(StopType.END);
                return;
            case 3:
                bottomSheetDialog.dismiss();
                orderRecognitionFragment.startMileageCapture(StopType.REFUEL);
                return;
            case 4:
                bottomSheetDialog.dismiss();
                orderRecognitionFragment.showNotice(null, null, "收/支计算功能即将上线，敬请期待！");
                return;
            default:
                bottomSheetDialog.dismiss();
                orderRecognitionFragment.showNotice(null, null, "认知翻译器功能即将上线，敬请期待！");
                return;
        }
    }
}

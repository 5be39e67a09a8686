/*
 * One click listener class for the change phone screen, whose action code picks what a tap does on
 * the given activity.
 */
package com.elralio.aide.ui.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePhoneClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePhoneActivity activity;

    public ChangePhoneClickListener(ChangePhoneActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        ChangePhoneActivity changePhoneActivity = this.activity;
        // 0 closes the screen, 1 asks the activity for a verification code, and every other code,
        // such as 2, confirms the phone change.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(changePhoneActivity, "this$0");
                changePhoneActivity.finish();
                return;
            case 1:
                changePhoneActivity.onGetVerifyCodeClick();
                return;
            default:
                changePhoneActivity.onConfirmChangeClick();
                return;
        }
    }
}

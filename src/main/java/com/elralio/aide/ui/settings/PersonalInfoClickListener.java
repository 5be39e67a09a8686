/*
 * Click listener for the personal info center screen, choosing by its action code between closing
 * the activity and showing a coming soon toast for one of four personal information features.
 */
package com.elralio.aide.ui.settings;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.core.ComingSoonToast;

public final class PersonalInfoClickListener implements View.OnClickListener {
    public final int action;
    public final PersonalInfoCenterActivity activity;

    public PersonalInfoClickListener(PersonalInfoCenterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        PersonalInfoCenterActivity activity = this.activity;
        // 0 finishes the activity; 1, 2 and 3 each toast their own feature label; any other code,
        // such as 4 or 9, falls to the default and toasts the fourth label.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComingSoonToast.showToast(activity, "个人信息查询");
                return;
            case 2:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComingSoonToast.showToast(activity, "个人信息更正");
                return;
            case 3:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComingSoonToast.showToast(activity, "个人信息删除");
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ComingSoonToast.showToast(activity, "撤回授权管理");
                return;
        }
    }
}

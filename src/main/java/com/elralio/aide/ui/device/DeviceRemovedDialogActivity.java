/*
 * Shows a non-cancellable alert saying that another device removed this one, with that device's
 * model and the removal time taken from intent extras. Missing extras fall back to a fixed label
 * and an empty time. Back cannot dismiss it, so the only way out is the button, which logs out
 * through LogoutOrDismissListener kind 0.
 */
package com.elralio.aide.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

public final class DeviceRemovedDialogActivity extends Activity {
    public static final int DEFAULT_ACTION = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = getIntent().getStringExtra("removedByDeviceModel");
        if (stringExtra == null) {
            stringExtra = "未知设备";
        }
        String stringExtra2 = getIntent().getStringExtra("removedTime");
        if (stringExtra2 == null) {
            stringExtra2 = "";
        }
        new AlertDialog.Builder(this).setTitle("设备已被移除").setMessage("当前设备已被设备 " + stringExtra + " 移除，如需继续使用请重新登录验证。\n移除时间：" + stringExtra2).setCancelable(false).setPositiveButton("知道了", new LogoutOrDismissListener(0, this)).show();
    }
}

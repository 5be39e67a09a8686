package com.elralio.aide.ui.main;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import zalleria.BaseZalleRiaService;

import w5.n_2;

public final class OverlayPermissionCallback implements n_2, c.c_2 {
    public final MainActivity activity;

    public OverlayPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The result itself is ignored, and permission is re-read from Settings. The service starts
     * only if the permission is granted; otherwise a long toast is shown.
     */
    @Override
    public final void a(Object obj) {
        c.b_2 result = (c.b_2) obj;
        int tab = MainActivity.initialTab;
        Context context = this.activity;
        j2.b_2.q(context, "this$0");
        if (Settings.canDrawOverlays(context)) {
            context.startForegroundService(new Intent(context, BaseZalleRiaService.class));
        } else {
            Toast.makeText(context, "未授予悬浮窗权限，双击截图记账功能不可用", 1).show();
        }
    }
}

/*
 * Runs after the overlay permission flow, or directly when the permission is already held. It
 * starts the floating foreground service if overlays may be drawn, and otherwise warns with a long
 * toast.
 */
package com.elralio.aide.ui.main;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import zalleria.BaseZalleRiaService;
import zalleria.ZalleRiaService;

public final class OverlayPermissionCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public OverlayPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult obj) {
        ActivityResult result = obj;
        int tab = MainActivity.initialTab;
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "this$0");
        // Only the live permission state decides the outcome, whatever result the settings screen
        // returned.
        if (Settings.canDrawOverlays(context)) {
            context.startForegroundService(new Intent(context, ZalleRiaService.class));
        } else {
            Toast.makeText(context, "未授予悬浮窗权限，双击截图记账功能不可用", Toast.LENGTH_LONG).show();
        }
    }
}

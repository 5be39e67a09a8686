package com.elralio.aide.ui.device;

import a4.s_2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.g0_2;

import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.remote.response.UserDeviceResponse;
import com.elralio.aide.service.sync.DeviceWebSocketLauncher;
import com.elralio.aide.service.sync.DeviceWebSocketService;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.profit.EmptyReason;
import com.elralio.aide.ui.profit.ProfitFailure;
import com.elralio.aide.ui.settings.ForceLogoutCoroutine;
import com.elralio.aide.ui.settings.SettingsFragment;

import l8.e0_2;

// One listener class shared by several dialogs; kind selects the action.
public final class DeviceDialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object subject;

    public final Object detail;

    public DeviceDialogActionListener(Object subject, int kind, Object detail) {
        this.kind = kind;
        this.subject = subject;
        this.detail = detail;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceManagerActivity deviceManagerActivity = (DeviceManagerActivity) this.subject;
                UserDeviceResponse userDeviceResponse = (UserDeviceResponse) this.detail;
                int initialIndex = DeviceManagerActivity.INITIAL_INDEX;
                j2.b_2.q(deviceManagerActivity, "this$0");
                j2.b_2.q(userDeviceResponse, "$device");
                DeviceManagerViewModel viewModel = deviceManagerActivity.getViewModel();
                Long id = userDeviceResponse.getId();
                // A device with no id is sent to the remove call as 0.
                long deviceId = id != null ? id.longValue() : 0L;
                // Success and failure callbacks are built before launch and run against this
                // activity.
                RemoveDeviceAction removeDeviceAction = new RemoveDeviceAction(deviceManagerActivity, userDeviceResponse);
                ShowToastLambda showToastLambda = new ShowToastLambda(deviceManagerActivity);
                viewModel.getClass();
                j2.b_2.x(e0_2.n(viewModel), null, 0, new RemoveDeviceCoroutine(viewModel, deviceId, removeDeviceAction, showToastLambda, null), 3);
                return;
            case 1:
                ProfitFailure profitFailure = (ProfitFailure) this.subject;
                g0_2 adviceFragment = (AdviceFragment) this.detail;
                String tag = AdviceFragment.TAG;
                j2.b_2.q(profitFailure, "$failed");
                j2.b_2.q(adviceFragment, "this$0");
                // Only a missing profile opens the profile screen; other reasons just close the
                // dialog.
                if (profitFailure.getReason() == EmptyReason.PROFILE_MISSING) {
                    try {
                        Intent intent = new Intent();
                        // The target is named by string, so renaming that activity breaks this
                        // only at run time.
                        intent.setClassName(adviceFragment.i0().getPackageName(), "com.elralio.aide.ui.profile.DriverProfileActivity");
                        adviceFragment.o0(intent);
                        return;
                    } catch (Exception e) {
                        s_2.y("跳转档案补录失败: ", e.getMessage(), "AdviceFragment");
                        return;
                    }
                }
                return;
            case 2:
                Context context = (Context) this.subject;
                SettingsFragment settingsFragment = (SettingsFragment) this.detail;
                int triggerClicks = SettingsFragment.DIAGNOSTIC_TRIGGER_CLICKS;
                j2.b_2.q(context, "$ctx");
                j2.b_2.q(settingsFragment, "this$0");
                DeviceWebSocketService.Companion.getClass();
                // The socket is stopped before the tokens are read and the logout coroutine
                // starts.
                DeviceWebSocketLauncher.stop(context);
                TokenManager tokenManager = settingsFragment.tokenManager;
                // If tokenManager was never set, the click ends in a throw and no logout call is
                // made.
                if (tokenManager == null) {
                    j2.b_2.D("tokenManager");
                    throw null;
                }
                // Refresh token and fingerprint are read now and handed to the coroutine, not read
                // again inside it.
                String refreshToken = tokenManager.getRefreshToken();
                TokenManager tokenManager2 = settingsFragment.tokenManager;
                if (tokenManager2 == null) {
                    j2.b_2.D("tokenManager");
                    throw null;
                }
                String deviceFingerprint = tokenManager2.getDeviceFingerprint();
                j2.b_2.x(com.bumptech.glide.f_2.m(settingsFragment), null, 0, new ForceLogoutCoroutine(refreshToken, deviceFingerprint, settingsFragment, context, null), 3);
                return;
            default:
                String downloadUrl = (String) this.subject;
                g0_2 hostFragment = (SettingsFragment) this.detail;
                // Only an empty URL is turned away with a toast; any other string is parsed and
                // opened.
                if (downloadUrl.length() > 0) {
                    hostFragment.o0(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
                    return;
                } else {
                    Toast.makeText(hostFragment.i0(), "下载地址不可用", 0).show();
                    return;
                }
        }
    }
}

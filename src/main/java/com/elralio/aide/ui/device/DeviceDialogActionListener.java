/*
 * Dialog click handler that runs one of four actions, with subject and detail holding that
 * action's inputs in kind-specific types. Kind 0 asks the device-manager view model to remove a
 * device. Kind 1 opens the driver-profile screen when a profit result failed because the profile
 * is missing. Kind 2 stops the device socket and starts a forced logout in the settings fragment's
 * lifecycle scope. Any other kind opens a download link, or shows a toast when the link is empty.
 * Callers must pass subject and detail in the types the chosen kind casts to, or onClick throws
 * ClassCastException.
 */
package com.elralio.aide.ui.device;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.elralio.aide.data.remote.TokenManager;
import com.elralio.aide.data.remote.response.UserDeviceResponse;
import com.elralio.aide.service.sync.DeviceWebSocketLauncher;
import com.elralio.aide.ui.profit.AdviceFragment;
import com.elralio.aide.ui.profit.EmptyReason;
import com.elralio.aide.ui.profit.ProfitFailure;
import com.elralio.aide.ui.settings.ForceLogoutCoroutineKt;
import com.elralio.aide.ui.settings.SettingsFragment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// One listener class shared by several dialogs; kind selects the action.
public final class DeviceDialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * By kind: the device-manager activity, the profit failure, a Context, or the download URL
     * string.
     */
    public final Object subject;

    /**
     * By kind: the device, the advice fragment, or the settings fragment (used by both kind 2 and
     * the default).
     */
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
                Intrinsics.checkNotNullParameter(deviceManagerActivity, "this$0");
                Intrinsics.checkNotNullParameter(userDeviceResponse, "$device");
                DeviceManagerViewModel viewModel = deviceManagerActivity.getViewModel();
                // Success and failure callbacks are built before launch and run against this
                // activity. A device with no id is sent to the remove call as 0.
                RemoveDeviceAction removeDeviceAction = new RemoveDeviceAction(deviceManagerActivity, userDeviceResponse);
                ShowToastLambda showToastLambda = new ShowToastLambda(deviceManagerActivity);
                viewModel.removeDevice(userDeviceResponse, removeDeviceAction, showToastLambda);
                return;
            case 1:
                ProfitFailure profitFailure = (ProfitFailure) this.subject;
                Fragment adviceFragment = (AdviceFragment) this.detail;
                Intrinsics.checkNotNullParameter(profitFailure, "$failed");
                Intrinsics.checkNotNullParameter(adviceFragment, "this$0");
                // A failure with any other reason does nothing here.
                if (profitFailure.getReason() == EmptyReason.PROFILE_MISSING) {
                    try {
                        Intent intent = new Intent();
                        // The target is named by a class-name string, so an activity that cannot
                        // be started shows up as an exception at start time, which the catch below
                        // logs as a warning.
                        intent.setClassName(adviceFragment.requireContext().getPackageName(), "com.elralio.aide.ui.profile.DriverProfileActivity");
                        adviceFragment.startActivity(intent);
                        return;
                    } catch (Exception e) {
                        Log.w("AdviceFragment", "跳转档案补录失败: " + e.getMessage());
                        return;
                    }
                }
                return;
            case 2:
                Context context = (Context) this.subject;
                SettingsFragment settingsFragment = (SettingsFragment) this.detail;
                Intrinsics.checkNotNullParameter(context, "$ctx");
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The device socket is stopped before the tokens are read and the logout coroutine
                // is launched.
                DeviceWebSocketLauncher.stop(context);
                TokenManager tokenManager = settingsFragment.tokenManager;
                // tokenManager is a late-initialised field, so reading it before it is set throws
                // the uninitialized-property exception instead of passing null on.
                if (tokenManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tokenManager");
                    throw null;
                }
                // Both values are read now and captured by the coroutine, so the logout uses the
                // tokens as they were at click time.
                String refreshToken = tokenManager.getRefreshToken();
                TokenManager tokenManager2 = settingsFragment.tokenManager;
                if (tokenManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tokenManager");
                    throw null;
                }
                String deviceFingerprint = tokenManager2.getDeviceFingerprint();
                // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if the
                // fragment is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(settingsFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> ForceLogoutCoroutineKt.forceLogoutCoroutine(settingsFragment, refreshToken, deviceFingerprint, context, cont));
                return;
            default:
                String downloadUrl = (String) this.subject;
                Fragment hostFragment = (SettingsFragment) this.detail;
                // Only a non-empty URL is opened; a length of 0 shows a short toast instead.
                if (downloadUrl.length() > 0) {
                    hostFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(downloadUrl)));
                    return;
                } else {
                    Toast.makeText(hostFragment.requireContext(), "下载地址不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }
}

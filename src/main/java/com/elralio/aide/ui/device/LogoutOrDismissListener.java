/*
 * Dialog click handler whose target field's type depends on kind. The logout path removes the
 * token and sets logged_in to false in the plain preferences, clears the encrypted token
 * preferences (or a fallback file if opening them fails), then starts the login screen as a fresh
 * task and finishes the activity. The continue path closes the dialog before running its callback.
 */
package com.elralio.aide.ui.device;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import com.elralio.aide.ui.auth.LoginActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// kind 0 logs out after the device was removed; any other kind dismisses and continues.
public final class LogoutOrDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

    /**
     * A DeviceRemovedDialogActivity for kind 0, otherwise a Function0 continue callback; a
     * mismatch throws ClassCastException on click.
     */
    public final Object target;

    public LogoutOrDismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                DeviceRemovedDialogActivity deviceRemovedDialogActivity = (DeviceRemovedDialogActivity) this.target;
                Intrinsics.checkNotNullParameter(deviceRemovedDialogActivity, "this$0");
                try {
                    // logged_in is written as false rather than removed, and apply saves
                    // asynchronously.
                    deviceRemovedDialogActivity.getSharedPreferences("sinan_prefs", 0).edit().remove("token").putBoolean("logged_in", false).apply();
                    // Opening the encrypted file needs a Keystore master key; any exception while
                    // building the key or opening the file goes to the catch.
                    MasterKey.Builder masterKeyBuilder = new MasterKey.Builder(deviceRemovedDialogActivity);
                    masterKeyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
                    SharedPreferences.Editor edit = EncryptedSharedPreferences.create(deviceRemovedDialogActivity, "sinan_token_prefs", masterKeyBuilder.build(), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM).edit();
                    // clear removes every entry in the encrypted file, not just the token.
                    edit.clear();
                    edit.apply();
                } catch (Exception e) {
                    // On any failure the fallback token file is cleared instead.
                    deviceRemovedDialogActivity.getSharedPreferences("sinan_token_prefs_fallback", 0).edit().clear().apply();
                }
                Intent intent = new Intent(deviceRemovedDialogActivity, LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back
                // cannot return to screens of the removed session.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                deviceRemovedDialogActivity.startActivity(intent);
                deviceRemovedDialogActivity.finish();
                return;
            default:
                @SuppressWarnings("unchecked")
                Function0<Unit> onContinue = (Function0<Unit>) this.target;
                Intrinsics.checkNotNullParameter(onContinue, "$onContinue");
                // The dialog is dismissed first, so the callback starts with it already gone.
                dialogInterface.dismiss();
                onContinue.invoke();
                return;
        }
    }
}

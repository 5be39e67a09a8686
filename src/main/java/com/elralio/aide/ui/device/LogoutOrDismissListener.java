package com.elralio.aide.ui.device;

import android.content.DialogInterface;
import android.content.Intent;

import com.elralio.aide.ui.auth.LoginActivity;

// kind 0 logs out after the device was removed; any other kind dismisses and continues.
public final class LogoutOrDismissListener implements DialogInterface.OnClickListener {
    public final int kind;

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
                int defaultAction = DeviceRemovedDialogActivity.DEFAULT_ACTION;
                j2.b_2.q(deviceRemovedDialogActivity, "this$0");
                try {
                    // The plain token and logged-in flag are cleared first, outside the encrypted
                    // store.
                    deviceRemovedDialogActivity.getSharedPreferences("sinan_prefs", 0).edit().remove("token").putBoolean("logged_in", false).apply();
                    l1.j_2 masterKeyBuilder = new l1.j_2(deviceRemovedDialogActivity);
                    masterKeyBuilder.b(l1.k_2.AES256_GCM);
                    // The encrypted token store is cleared with an AES256 GCM master key and the
                    // same key schemes used to open it.
                    l1.b_2 edit = (l1.b_2) l1.f_2.a(deviceRemovedDialogActivity, "sinan_token_prefs", masterKeyBuilder.a(), l1.d_2.AES256_SIV, l1.e_2.AES256_GCM).edit();
                    edit.clear();
                    edit.apply();
                } catch (Exception e) {
                    deviceRemovedDialogActivity.getSharedPreferences("sinan_token_prefs_fallback", 0).edit().clear().apply();
                }
                // Login is started and this activity finished whether or not clearing succeeded.
                Intent intent = new Intent(deviceRemovedDialogActivity, LoginActivity.class);
                intent.setFlags(268468224);
                deviceRemovedDialogActivity.startActivity(intent);
                deviceRemovedDialogActivity.finish();
                return;
            default:
                d8.a_2 onContinue = (d8.a_2) this.target;
                j2.b_2.q(onContinue, "$onContinue");
                // The dialog is dismissed before the continuation runs.
                dialogInterface.dismiss();
                onContinue.invoke();
                return;
        }
    }
}

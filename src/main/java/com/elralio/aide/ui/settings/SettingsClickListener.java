/*
 * Dispatches clicks on settings-screen views by an integer action code fixed at construction, so
 * one listener class serves many buttons. Each code maps to one action on the owning
 * SettingsFragment: going back, toggling a card, starting activities, opening bundled HTML pages,
 * checking for updates, opening the system app settings, confirming logout, or saving and
 * resetting a config. Any code outside 0 to 16 falls through to opening InfoCollectionActivity.
 */
package com.elralio.aide.ui.settings;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import app.core.ComingSoonToast;
import com.elralio.aide.ui.auth.AccountDeactivationSheet;
import com.elralio.aide.ui.auth.InfoCollectionActivity;
import com.elralio.aide.ui.device.DeviceDialogActionListener;
import com.elralio.aide.ui.device.DeviceManagerActivity;
import com.elralio.aide.ui.privacy.PrivacyPolicyActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsFragment fragment;

    public SettingsClickListener(SettingsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Pops the fragment manager that holds this fragment, returning to the previous
                // back-stack entry.
                this.fragment.getParentFragmentManager().popBackStack();
                return;
            case 1:
                this.fragment.toggleCardB();
                return;
            case 2:
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), PrivacyPolicyActivity.class));
                return;
            case 3:
                // Passes the fragment's apiService and tokenManager fields to the deactivation
                // sheet as they stand at click time.
                AccountDeactivationSheet.INSTANCE.showDeactivateSheet(this.fragment, this.fragment.apiService, this.fragment.tokenManager);
                return;
            case 4:
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), DeviceManagerActivity.class));
                return;
            case 5:
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), ChangePhoneActivity.class));
                return;
            case 6:
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), PersonalInfoCenterActivity.class));
                return;
            case 7:
                // Each bundled page is opened with a display title and an HTML file name; cases 7
                // to 9 differ only in these two arguments.
                this.fragment.openPrivacyPolicy("\u7528\u6237\u670d\u52a1\u534f\u8bae", "user_agreement.html");
                return;
            case 8:
                this.fragment.openPrivacyPolicy("\u7b2c\u4e09\u65b9\u4fe1\u606f\u5171\u4eab\u6e05\u5355", "third_party_sharing.html");
                return;
            case 9:
                this.fragment.openPrivacyPolicy("\u5f00\u6e90\u8bb8\u53ef", "open_source_licenses.html");
                return;
            case 10: {
                String versionName;
                try {
                    // Looks up this app's own package with no extra flags to read the installed
                    // versionName.
                    versionName = this.fragment.requireContext().getPackageManager()
                            .getPackageInfo(this.fragment.requireContext().getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    // The throw keyword lets the compiler treat versionName as definitely
                    // assigned; sneakyThrow itself throws the checked exception without wrapping
                    // it.
                    throw sneakyThrow(e);
                }
                // A null versionName becomes 0.0.0, so the update check always receives a non-null
                // string.
                String currentVersion = versionName == null ? "0.0.0" : versionName;
                // The toast is shown before the check starts because the check runs
                // asynchronously.
                Toast.makeText(this.fragment.requireContext(), "\u6b63\u5728\u68c0\u67e5\u66f4\u65b0...", Toast.LENGTH_SHORT).show();
                SettingsFragment fragment = this.fragment;
                // Launched in the fragment's lifecycle scope, the check is cancelled when that
                // lifecycle is destroyed; the fragment and version are held in locals so the
                // lambda can capture them.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> CheckUpdateCoroutineKt.checkUpdateCoroutine(fragment, currentVersion, cont));
                return;
            }
            case 11:
                // Opens the URL in whatever app handles a VIEW intent for it.
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://beian.miit.gov.cn")));
                return;
            case 12: {
                Context context = this.fragment.requireContext();
                ComingSoonToast.showToast(context, "\u8054\u7cfb\u6211\u4eec");
                return;
            }
            case 13:
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // A package-scheme URI naming this app makes the system settings screen open
                    // this app's details page.
                    intent.setData(Uri.fromParts("package", this.fragment.requireContext().getPackageName(), null));
                    this.fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this.fragment.requireContext(), "\u65e0\u6cd5\u6253\u5f00\u7cfb\u7edf\u6743\u9650\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
                }
                return;
            case 14: {
                // getContext returns null when the fragment is detached, and the click then does
                // nothing; requireContext would throw instead.
                Context context = this.fragment.getContext();
                if (context != null) {
                    new AlertDialog.Builder(context).setTitle("\u9000\u51fa\u767b\u5f55")
                            .setMessage("\u786e\u5b9a\u8981\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f")
                            .setPositiveButton("\u786e\u5b9a", new DeviceDialogActionListener(context, 2, this.fragment))
                            .setNegativeButton("\u53d6\u6d88", null).show();
                }
                return;
            }
            case 15:
                this.fragment.saveQwenvlConfig();
                return;
            case 16:
                this.fragment.resetQwenvlConfig();
                return;
            default:
                // Reached by action 17 or any other unlisted code, including negative ones.
                this.fragment.startActivity(new Intent(this.fragment.requireContext(), InfoCollectionActivity.class));
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // exception propagates; the RuntimeException return type lets callers write throw before
        // the call.
        throw (T) thrown;
    }
}

/*
 * Dispatches clicks on the info-collection screen by a variant set at construction. Variants 0 and
 * 2 both submit the form, 3 closes the screen, and 5 opens a system picker for several images. The
 * rest call handlers on InfoCollectionActivity, and any value above 7 or below 0 picks a vehicle
 * licence image.
 */
package com.elralio.aide.ui.auth;

import android.content.Intent;
import android.view.View;

import com.elralio.aide.ui.main.MainActivity;

public final class InfoCollectionClickListener implements View.OnClickListener {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final InfoCollectionActivity activity;

    public InfoCollectionClickListener(InfoCollectionActivity infoCollectionActivity, int variant) {
        this.variant = variant;
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onClick(View view) {
        InfoCollectionActivity activity = this.activity;
        switch (this.variant) {
            case 0: {
                // This is the same action as variant 2, so two buttons share the submit path.
                activity.submitProfile();
                return;
            }
            case 1:
                activity.cancelEdit();
                return;
            case 2: {
                activity.submitProfile();
                return;
            }
            case 3: {
                // When nothing is below this screen, open the next one before closing.
                if (activity.isTaskRoot()) {
                    // The flag is read from the private "sinan_prefs" file and defaults to false,
                    // so a missing entry sends the user to LoginActivity.
                    if (activity.getSharedPreferences("sinan_prefs", 0).getBoolean("logged_in", false)) {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    }
                    // finish runs after startActivity, so the task still holds an activity once
                    // this one closes.
                    activity.finish();
                } else {
                    activity.finish();
                }
                return;
            }
            case 4:
                activity.confirmApplyVerifyZone();
                return;
            case 5: {
                // ALLOW_MULTIPLE lets the chooser return several images; the result comes back to
                // the activity's onActivityResult under request code 1001, which must match there.
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.setType("image/*");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                activity.startActivityForResult(intent, 1001);
                return;
            }
            case 6:
                activity.pickAvatar();
                return;
            case 7:
                activity.showRegDatePicker();
                return;
            default:
                activity.pickVehicleLicense();
                return;
        }
    }
}

/*
 * Backs the confirm button of the shot guide sheet. It saves a skip flag to shared preferences
 * when that is allowed and the box is ticked. It then closes the sheet and runs the confirm
 * callback, if one was given.
 */
package com.elralio.aide.ui.order;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.CheckBox;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ShotGuideConfirmListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;

    public final Function0<Unit> onConfirm;

    public final CheckBox checkBox;

    public final Context context;

    public final boolean rememberChoice;

    public ShotGuideConfirmListener(boolean rememberChoice, CheckBox checkBox, ContextWrapper context, BottomSheetDialog dialog, Function0<Unit> onConfirm) {
        this.rememberChoice = rememberChoice;
        this.checkBox = checkBox;
        this.context = context;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void onClick(View view) {
        // Remember the choice so the guide is skipped next time.
        if (this.rememberChoice && this.checkBox.isChecked()) {
            // Mode 0 is MODE_PRIVATE. apply writes asynchronously, so the flag changes in memory
            // at once but may reach disk later.
            this.context.getSharedPreferences("sinan_prefs", 0).edit().putBoolean("skip_shot_guide_auto", true).apply();
        }
        // The sheet is dismissed before the callback runs, so it is already closed even if the
        // callback throws.
        this.dialog.dismiss();
        Function0<Unit> onConfirm = this.onConfirm;
        // With a null callback, the click only closes the sheet.
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
}

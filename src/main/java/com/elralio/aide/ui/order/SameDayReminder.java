/*
 * Shows a one-time reminder when the selected date is today. It compares the date with today
 * formatted as yyyyMMdd. On a match it sets a flag and shows a dialog whose positive button
 * carries the retry action. resetReminder clears the flag so the reminder can appear again.
 */
package com.elralio.aide.ui.order;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import android.app.AlertDialog;
import android.content.Context;

import com.elralio.aide.R;
import com.elralio.aide.ui.device.LogoutOrDismissListener;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public final class SameDayReminder {
    public static final SameDayReminderCompanion Companion = new SameDayReminderCompanion();
    private static final String TAG = "SameDayReminder";
    private volatile boolean hasShownSameDayReminder;

    public final boolean showIfSameDay(String selectedDate, Context context, RetryRecognitionAction retryAction) {
        if (this.hasShownSameDayReminder) {
            return false;
        }
        boolean isToday = true;
        try {
            // The selected date must be eight digits, year then month then day, with no
            // separators. Any other form never matches today.
            if (!Intrinsics.areEqual(selectedDate, LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")))) {
                isToday = false;
            }
            if (!isToday) {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, "系统日期获取异常: " + e.getMessage());
            return false;
        }
        // The flag is set before the dialog shows, so a repeat call returns false even while the
        // dialog is still open.
        this.hasShownSameDayReminder = true;
        new AlertDialog.Builder(context).setTitle("提醒").setMessage(context.getString(R.string.same_day_reminder_text)).setPositiveButton("继续上传", new LogoutOrDismissListener(1, retryAction)).setNegativeButton("我知道了", new DismissClickListener(1)).setCancelable(true).show();
        return true;
    }

    public final void resetReminder() {
        this.hasShownSameDayReminder = false;
    }
}

/*
 * Forwards the chosen date, together with the Calendar it was created with, to
 * InfoCollectionActivity.onRegDateSet.
 */
package com.elralio.aide.ui.auth;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

public final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final Calendar calendar;
    public final InfoCollectionActivity activity;

    public BirthdayDateSetListener(Calendar calendar, InfoCollectionActivity infoCollectionActivity) {
        this.calendar = calendar;
        this.activity = infoCollectionActivity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month arrives zero-based from DatePicker, so March is 2, and it is passed on unchanged.
        this.activity.onRegDateSet(this.calendar, year, month, dayOfMonth);
    }
}

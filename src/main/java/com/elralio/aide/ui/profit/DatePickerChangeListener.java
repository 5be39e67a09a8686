/*
 * Listens to a year wheel and, on each change, has WheelDatePickerDialog refresh a linked picker
 * for the newly chosen year, passing along the shared IsoWeeks data and the reference date.
 */
package com.elralio.aide.ui.profit;

import android.widget.NumberPicker;

import java.time.LocalDate;

public final class DatePickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final WheelDatePickerDialog dialog;
    /**
     * This is the picker refreshed on each year change, not the one this listener is attached to.
     */
    public final NumberPicker dayPicker;
    public final IsoWeeks weeks;
    public final LocalDate today;

    public DatePickerChangeListener(WheelDatePickerDialog wheelDatePickerDialog, NumberPicker numberPicker, IsoWeeks isoWeeks, LocalDate localDate) {
        this.dialog = wheelDatePickerDialog;
        this.dayPicker = numberPicker;
        this.weeks = isoWeeks;
        this.today = localDate;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        // The new value is a year; refresh the dependent picker for it.
        WheelDatePickerDialog.refreshForYear(this.dayPicker, newVal, this.weeks, this.today);
    }
}

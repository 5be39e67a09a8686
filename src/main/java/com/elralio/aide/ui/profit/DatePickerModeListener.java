/*
 * Keeps the date wheels consistent: one listener type serves both the year wheel and the month
 * wheel, and the constructor used decides which. A year change refreshes the month wheel and then
 * the dependent picker for the new year and current month. A month change refreshes only the
 * dependent picker, using the year read from the year wheel.
 */
package com.elralio.aide.ui.profit;

import android.widget.NumberPicker;

import java.time.LocalDate;

public final class DatePickerModeListener implements NumberPicker.OnValueChangeListener {
    // 0: listens to the year picker, 1: listens to the month picker.
    public final int mode;
    public final WheelDatePickerDialog dialog;
    public final NumberPicker picker;
    public final NumberPicker linkedPicker;
    public final IsoWeeks weeks;
    public final LocalDate today;

    public DatePickerModeListener(WheelDatePickerDialog wheelDatePickerDialog, NumberPicker numberPicker, NumberPicker numberPicker2, IsoWeeks isoWeeks, LocalDate localDate) {
        this.mode = 1;
        this.dialog = wheelDatePickerDialog;
        this.picker = numberPicker;
        this.linkedPicker = numberPicker2;
        this.weeks = isoWeeks;
        this.today = localDate;
    }

    /**
     * Only parameter order sets this constructor apart from the other: here the linked picker
     * comes last and mode is 0.
     */
    public DatePickerModeListener(WheelDatePickerDialog wheelDatePickerDialog, NumberPicker numberPicker, IsoWeeks isoWeeks, LocalDate localDate, NumberPicker numberPicker2) {
        this.mode = 0;
        this.dialog = wheelDatePickerDialog;
        this.picker = numberPicker;
        this.weeks = isoWeeks;
        this.today = localDate;
        this.linkedPicker = numberPicker2;
    }

    @Override // android.widget.NumberPicker.OnValueChangeListener
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        switch (this.mode) {
            case 0:
                WheelDatePickerDialog.refreshForYear(this.picker, newVal, this.weeks, this.today);
                // This runs after the refresh above, so the month it reads is the one left after
                // the year change.
                WheelDatePickerDialog.refreshForMonth(this.linkedPicker, newVal, this.picker.getValue(), this.weeks, this.today);
                return;
            default:
                int year = this.linkedPicker.getValue();
                WheelDatePickerDialog.refreshForMonth(this.picker, year, newVal, this.weeks, this.today);
                return;
        }
    }
}

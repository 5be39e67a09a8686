/*
 * Captures the dialog, three number pickers, a date and a sheet when it is constructed. On a click
 * it hands all of them to DateRangePickerDialog.onConfirmClick, so the confirm button's work lives
 * in that static method.
 */
package com.elralio.aide.ui.profit;

import android.view.View;
import android.widget.NumberPicker;

import java.time.LocalDate;

public final class DialogConfirmClickListener implements View.OnClickListener {

    public final DateRangePickerDialog pickerDialog;

    public final NumberPicker firstPicker;

    public final NumberPicker secondPicker;

    public final NumberPicker thirdPicker;

    public final LocalDate date;

    public final com.google.android.material.bottomsheet.h_2 sheet;

    public DialogConfirmClickListener(DateRangePickerDialog dateRangePickerDialog, NumberPicker numberPicker, NumberPicker numberPicker2, NumberPicker numberPicker3, LocalDate localDate, com.google.android.material.bottomsheet.h_2 sheet) {
        this.pickerDialog = dateRangePickerDialog;
        this.firstPicker = numberPicker;
        this.secondPicker = numberPicker2;
        this.thirdPicker = numberPicker3;
        this.date = localDate;
        this.sheet = sheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Nothing is read from the pickers here; the same captured references are passed on each
        // click, in the order the constructor received them.
        DateRangePickerDialog.onConfirmClick(this.pickerDialog, this.firstPicker, this.secondPicker, this.thirdPicker, this.date, this.sheet);
    }
}

/*
 * Value-change listener for a number picker. When the picker moves, it asks WheelDatePickerDialog
 * to recompute the week range shown in the stored second picker for the newly chosen value, using
 * the stored IsoWeeks helper.
 */
package com.elralio.aide.ui.profit;

import android.widget.NumberPicker;

import intrinsics.involuntaryClientId;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final WheelDatePickerDialog picker1;
    public final NumberPicker picker2;
    public final IsoWeeks weeks;

    public PickerChangeListener(WheelDatePickerDialog picker1, NumberPicker picker2, IsoWeeks weeks) {

        this.picker1 = picker1;
        this.picker2 = picker2;
        this.weeks = weeks;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int i, int i2) {
        NumberPicker numberPicker2;
        IsoWeeks isoWeeks;
        involuntaryClientId.checkNotNullParameter(picker1, "this$0");
        involuntaryClientId.checkNotNullParameter(weeks, "$helper");
        numberPicker2 = picker2;
        involuntaryClientId.checkNotNull(numberPicker2);
        isoWeeks = weeks;
        // Passes the new value (i2), not the old one (i), so the range follows the current
        // selection; the checks above fail fast if a stored reference is null.
        WheelDatePickerDialog.updateWeekRange(numberPicker2, i2, isoWeeks);
    }
}

/*
 * Routes clicks on the heat map screen's controls to HeatMapActivity by action code. 0 closes the
 * screen, 1 and 2 switch the data scope to mine or sample, and 3 and 4 select all days or
 * weekdays. Every other code selects weekends.
 */
package com.elralio.aide.ui.heat;

import android.view.View;

public final class HeatMapActionListener implements View.OnClickListener {
    public final int action;
    public final HeatMapActivity activity;

    public HeatMapActionListener(HeatMapActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = this.action;
        HeatMapActivity activity = this.activity;
        switch (i) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.changeScope("mine");
                break;
            case 2:
                activity.changeScope("sample");
                break;
            case 3:
                // The day filters are static helpers that take the activity, while the scope
                // changes are instance calls.
                HeatMapActivity.selectAllDays(activity);
                break;
            case 4:
                HeatMapActivity.selectWeekdays(activity);
                break;
            // Any code above 4 or below 0 falls through to the weekends selection, not only 5.
            default:
                HeatMapActivity.selectWeekends(activity);
                break;
        }
    }
}

/*
 * Appends programmatically built views to a LinearLayout: a bold section header, a label/value
 * row, a full-width button wired to the given dialog and action, and a small title. Pixel sizes
 * come from dp values multiplied by the caller's density and truncated to int.
 */
package com.elralio.aide.ui.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elralio.aide.DrawableIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OrderViewBuilder {

    public static final OrderViewBuilder INSTANCE = new OrderViewBuilder();

    public static final void addSectionHeader(LinearLayout $this$addSectionHeader, Context context, String title, int color) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextSize(19.0f);
        // Passing the current typeface keeps its family.
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(color);
        $this$addSectionHeader.addView(tv);
    }

    public static final void addInfoRow(LinearLayout $this$addInfoRow, Context context, float density, String label, String value, boolean highlight) {
        LinearLayout row = new LinearLayout(context);
        // The 40dp minimum height is, for example, 110px at density 2.75.
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight((int) (40 * density));
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setTextSize(14.0f);
        tv.setTextColor(highlight ? -2818241 : -3682084);
        // Zero width with weight 1 makes the label fill the spare width, pushing the wrap-content
        // (-2) value text to the row's end.
        row.addView(tv, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView tv2 = new TextView(context);
        tv2.setText(value);
        tv2.setTextSize(15.0f);
        tv2.setTypeface(tv2.getTypeface(), Typeface.BOLD);
        tv2.setTextColor(highlight ? -2818241 : -1117449);
        row.addView(tv2);
        $this$addInfoRow.addView(row);
    }

    public static final void addActionButton(LinearLayout $this$addActionButton, Context context, BottomSheetDialog dialog, float density, String title, Function0<Unit> action) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(15.0f);
        tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
        tv.setTextColor(-16118510);
        tv.setBackgroundResource(DrawableIds.bg_b_btn_lime);
        // A click closes the dialog, then runs the action.
        tv.setOnClickListener(v -> {
            dialog.dismiss();
            action.invoke();
        });
        // -1 is MATCH_PARENT; at density 2.75 the 52dp height becomes 143px and the 16dp top
        // margin becomes 44px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, (int) (52 * density));
        params.topMargin = (int) (16 * density);
        $this$addActionButton.addView(tv, params);
    }

    public static final void addTitle(LinearLayout $this$addTitle, Context context, float density, String title) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextSize(14.0f);
        tv.setTextColor(-3682084);
        tv.setPadding(0, (int) (8 * density), 0, (int) (4 * density));
        $this$addTitle.addView(tv);
    }
}

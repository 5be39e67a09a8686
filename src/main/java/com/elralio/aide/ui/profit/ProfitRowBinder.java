/*
 * Fills one status row on the profit screen: an icon, a title, a list of text lines and an
 * optional action label. The StatusLevel mark sets the icon glyph, its background and its text
 * color through three lookups in CheckStatusMappings. The text lines are rebuilt as new TextViews
 * on each bind.
 */
package com.elralio.aide.ui.profit;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.elralio.aide.DrawableIds;
import com.elralio.aide.ResourceIds;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

public final class ProfitRowBinder {
    final ProfitCalculationFragment fragment;
    private final TextView icon;
    private final TextView title;
    private final LinearLayout lines;
    private final TextView action;

    public ProfitRowBinder(ProfitCalculationFragment profitCalculationFragment, TextView textView, TextView textView2, LinearLayout linearLayout, TextView textView3) {
        this.fragment = profitCalculationFragment;
        this.icon = textView;
        this.title = textView2;
        this.lines = linearLayout;
        this.action = textView3;
    }

    // rows holds (text, color resource or null) pairs; a null actionText hides the action.
    public final void bind(StatusLevel mark, String titleText, List rows, String actionText, String iconText) {
        int background;
        TextView textView = this.icon;
        // An iconText passed in replaces only the glyph; the background and color below still
        // follow the mark.
        if (iconText == null) {
            // For example, WARN maps to 2, giving "!", the warn background and amber text. A
            // status absent from the map reads 0 and throws.
            int i2 = CheckStatusMappings.STATUS_SWITCH_MAP[mark.ordinal()];
            if (i2 == 1) {
                iconText = "✓";
            } else if (i2 == 2) {
                iconText = "!";
            } else if (i2 == 3) {
                iconText = "–";
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
        textView.setText(iconText);
        TextView textView2 = this.icon;
        int i3 = CheckStatusMappings.STATUS_SWITCH_MAP[mark.ordinal()];
        if (i3 == 1) {
            background = DrawableIds.bg_b_qi_ok;
        } else if (i3 == 2) {
            background = DrawableIds.bg_b_qi_warn;
        } else {
            if (i3 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            background = DrawableIds.bg_b_qi_none;
        }
        textView2.setBackgroundResource(background);
        TextView textView3 = this.icon;
        ProfitCalculationFragment profitCalculationFragment = this.fragment;
        int i4 = CheckStatusMappings.STATUS_SWITCH_MAP[mark.ordinal()];
        int color;
        if (i4 == 1) {
            color = ResourceIds.b_cyan;
        } else if (i4 == 2) {
            color = ResourceIds.b_amber;
        } else {
            if (i4 != 3) {
                throw new NoWhenBranchMatchedException();
            }
            color = ResourceIds.b_text_muted;
        }
        textView3.setTextColor(profitCalculationFragment.resolveColor(color));
        this.title.setText(titleText);
        // Clearing first makes a second bind replace the old lines instead of adding to them.
        this.lines.removeAllViews();
        // The list is cast unchecked, so an element that is not a Pair fails here with
        // ClassCastException.
        for (Pair<CharSequence, Integer> row : (List<Pair<CharSequence, Integer>>) rows) {
            CharSequence text = row.component1();
            Integer num = row.component2();
            ViewGroup viewGroup = this.lines;
            // Each line gets a fresh TextView built from the fragment's context, so bind needs the
            // fragment attached; requireContext throws otherwise.
            TextView textView4 = new TextView(this.fragment.requireContext());
            textView4.setText(text);
            // The 14sp text follows the user's font scale.
            textView4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            // A null color in the pair falls back to the regular b_text color.
            textView4.setTextColor(this.fragment.resolveColor(num != null ? num.intValue() : ResourceIds.b_text));
            viewGroup.addView(textView4);
        }
        this.action.setText(actionText != null ? actionText : "");
        // The text is also cleared, so no earlier action text is left behind.
        this.action.setVisibility(actionText == null ? View.GONE : View.VISIBLE);
    }
}

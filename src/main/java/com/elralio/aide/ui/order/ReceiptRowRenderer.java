/*
 * Builds receipt rows in code into a LinearLayout and manages one shared expand or collapse state
 * per order type. renderReceipts clears the container and, for each visible row, adds a divider
 * followed by a horizontal row holding the time, a from → to route, and either a status chip or an
 * amount column with an optional toll line. Collapsed lists show only the first three rows, and
 * the toggle button is hidden unless there are more. toggleExpanded flips the state for one order
 * type and then re-renders, so the state must change before the rows are rebuilt.
 */
package com.elralio.aide.ui.order;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.aide.DrawableIds;
import dedup.DedupHelpers;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Renders an expandable list of receipt rows. */
public final class ReceiptRowRenderer {

    /**
     * Number of rows shown while collapsed, and the row count above which the toggle button
     * appears.
     */
    private static final int COLLAPSED_ROWS = 3;
    public static final ReceiptRowRenderer INSTANCE = new ReceiptRowRenderer();
    /**
     * Holds the order types currently expanded; it is static, so it lasts as long as the class
     * stays loaded and applies to every receipt rendered with the same orderType.
     */
    private static final Set<Integer> expanded = new LinkedHashSet<>();

    private ReceiptRowRenderer() {}

    /** Renders the receipt's rows; collapsed lists show only the first few. */
    public static void renderReceipts(
            float density,
            int orderType,
            Context context,
            LinearLayout layoutReceipts,
            TextView btnToggleRows,
            Receipt receipt) {
        // Clears earlier children so that a repeat render, such as the one after a toggle,
        // replaces the rows instead of appending to them.
        layoutReceipts.removeAllViews();
        boolean isExpanded = expanded.contains(orderType);
        // take returns at most the first three rows, or fewer when the receipt has fewer.
        List<OrderRow> rows = isExpanded ? receipt.getRows() : CollectionsKt.take(receipt.getRows(), COLLAPSED_ROWS);
        for (OrderRow r : rows) {
            // A divider goes before every row, including the first one.
            View divider = new View(context);
            divider.setBackgroundColor(0xFF1A222D);
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * density));
            divider.setLayoutParams(dp);
            layoutReceipts.addView(divider);

            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight((int) (40 * density));

            TextView tvTime = new TextView(context);
            tvTime.setText(r.getTime());
            tvTime.setTextSize(14f);
            tvTime.setTypeface(Typeface.create("sans-serif-condensed", Typeface.NORMAL));
            tvTime.setTextColor(0xFF8B97A8);
            LinearLayout.LayoutParams timeLp = new LinearLayout.LayoutParams(
                    (int) (48 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
            tvTime.setLayoutParams(timeLp);
            row.addView(tvTime);

            TextView tvFrom = new TextView(context);
            tvFrom.setText(r.getFrom() + " → " + r.getTo());
            tvFrom.setTextSize(13f);
            tvFrom.setMaxLines(1);
            tvFrom.setEllipsize(TextUtils.TruncateAt.END);
            tvFrom.setTextColor(r.getCancelled() ? 0xFF5E6B7C : 0xFFC7D0DC);
            // Zero width with weight 1 lets the route take the space left after the time column
            // and the right-hand column, and it is cut to one line with an ellipsis.
            LinearLayout.LayoutParams fromLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            fromLp.setMarginEnd((int) (8 * density));
            tvFrom.setLayoutParams(fromLp);
            row.addView(tvFrom);

            String chipText = null;
            // Cancelled takes priority over pending, so a row with both flags shows the 乘客取消 chip.
            if (r.getCancelled()) chipText = "乘客取消";
            else if (r.getPending()) chipText = "待确认";
            // A row with a chip gets no amount column; only rows that are neither cancelled nor
            // pending show an amount.
            if (chipText != null) {
                TextView chip = new TextView(context);
                chip.setText(chipText);
                chip.setTextSize(11f);
                // Only a pending row reaches this with cancelled false, so it gets the amber color
                // and est background, while a cancelled row gets the muted pair.
                chip.setTextColor(!r.getCancelled() ? 0xFFFFB547 : 0xFF8B97A8);
                chip.setBackgroundResource(!r.getCancelled() ? DrawableIds.bg_b_chip_est : DrawableIds.bg_b_chip_muted);
                row.addView(chip);
            } else {
                LinearLayout rightCol = new LinearLayout(context);
                rightCol.setOrientation(LinearLayout.VERTICAL);
                rightCol.setGravity(Gravity.END);
                TextView tvAmount = new TextView(context);
                Number amount = r.getAmount();
                // A null amount shows a dash; otherwise String.format writes two decimals in the
                // default locale, so 12.5 becomes ¥12.50.
                tvAmount.setText(amount != null
                        ? String.format("¥%.2f", Double.valueOf(amount.doubleValue()))
                        : "—");
                tvAmount.setTextSize(16f);
                tvAmount.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                // Incomplete rows show their amount in amber instead of the normal light color.
                tvAmount.setTextColor(r.getIncomplete() ? 0xFFFFB547 : 0xFFEEF2F7);
                rightCol.addView(tvAmount);
                Double tollVal = r.getToll();
                // The toll line is added only when the toll is present and above zero.
                if (tollVal != null && tollVal > 0) {
                    TextView tvToll = new TextView(context);
                    tvToll.setText(String.format("+过路费 %.2f", tollVal));
                    tvToll.setTextSize(11f);
                    tvToll.setTextColor(0xFF5E6B7C);
                    rightCol.addView(tvToll);
                }
                row.addView(rightCol);
            }
            layoutReceipts.addView(row);
        }
        // Shown only above three rows: three rows hide the button, while four show it with the
        // 查看全部 label and the count 4.
        btnToggleRows.setVisibility(receipt.getRows().size() <= COLLAPSED_ROWS ? View.GONE : View.VISIBLE);
        // When expanded, the button text is 收起; otherwise it is 查看全部 followed by the full row
        // count, not the count shown.
        btnToggleRows.setText(isExpanded ? "收起" : DedupHelpers.concat("查看全部 ", receipt.getRows().size(), " 单"));
    }

    /** Shows prefix, a colored and enlarged amount, and suffix. */
    public static void setHighlightedText(
            TextView tv, String prefix, String amount,
            String suffix, int textColor) {
        // The view is made visible on every call, even if it was hidden before.
        tv.setVisibility(View.VISIBLE);
        SpannableStringBuilder sb = new SpannableStringBuilder(prefix);
        // start and end cover only the appended amount, so the color and the 1.35 size scaling
        // apply to the amount and not to prefix or suffix.
        int start = sb.length();
        sb.append(amount);
        int end = sb.length();
        sb.setSpan(new ForegroundColorSpan(textColor), start, end, 0);
        sb.setSpan(new RelativeSizeSpan(1.35f), start, end, 0);
        sb.append(suffix);
        tv.setText(sb);
    }

    /**
     * Adds orderType to the expanded set if absent and removes it if present, then rebuilds the
     * rows from the given receipt so the new state is applied at once.
     */
    public static void toggleExpanded(
            int orderType,
            LinearLayout layoutReceipts,
            Receipt receipt,
            TextView btnToggleRows,
            Context context,
            float density) {
        if (expanded.contains(orderType)) {
            expanded.remove(orderType);
        } else {
            expanded.add(orderType);
        }
        ReceiptRowRenderer.renderReceipts(density, orderType, context, layoutReceipts, btnToggleRows, receipt);
    }
}

/*
 * Builds the bottom sheets for revoking one day's uploaded order batches. reloadDate loads the
 * day's batches in the host fragment's lifecycle scope. showBatchPicker lists one tappable row per
 * batch, and showConfirmRevoke shows one batch's details with confirm and cancel buttons.
 * Confirming locks the sheet and starts RevokeBatchCoroutine. showReuploadDialog reports the
 * revoked order count and hands control back through the onReupload callback. All views and
 * dialogs come from the host's requireContext, so every builder must run while the fragment is
 * attached.
 */
package com.elralio.aide.ui.order;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.elralio.aide.R;
import com.elralio.aide.data.local.dao.ChatMessageDao;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.remote.ApiService;
import com.elralio.aide.data.remote.response.OrderBatch;
import com.elralio.aide.ui.auth.DialogDismissClickListener;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class OrderRevokeSheet {
    private final ApiService api;
    private final OrderDao orderDao;
    private final RetryQueueDao retryQueueDao;
    private final ChatMessageDao chatMessageDao;
    /**
     * Invoked only by code outside this class, through getOnChanged.
     */
    private final Function0<Unit> onChanged;
    /**
     * Run by onReuploadClick after the re-upload sheet is dismissed.
     */
    private final Function0<Unit> onReupload;
    private final Function1<LocalDate, String> dateLabelOf;
    private final Fragment host;

    public OrderRevokeSheet(Fragment fragment, ApiService apiService, OrderDao orderDao, RetryQueueDao retryQueueDao, ChatMessageDao chatMessageDao, Function0<Unit> actionCallback, Function0<Unit> actionCallback2) {
        this.host = fragment;
        this.api = apiService;
        this.orderDao = orderDao;
        this.retryQueueDao = retryQueueDao;
        this.chatMessageDao = chatMessageDao;
        this.onChanged = actionCallback;
        this.onReupload = actionCallback2;
        // Not a constructor parameter: every sheet formats its day label with DateLabelFormatter.
        this.dateLabelOf = DateLabelFormatter.INSTANCE;
    }

    // Accessors for the coroutine blocks that load and revoke batches.
    public final ApiService getApi() {
        return this.api;
    }

    public final ChatMessageDao getChatMessageDao() {
        return this.chatMessageDao;
    }

    public final Fragment getHost() {
        return this.host;
    }

    public final Function0<Unit> getOnChanged() {
        return this.onChanged;
    }

    public final OrderDao getOrderDao() {
        return this.orderDao;
    }

    public final RetryQueueDao getRetryQueueDao() {
        return this.retryQueueDao;
    }

    public final void reloadDate(LocalDate localDate) {
        // Launching in the host's lifecycleScope cancels the load when the host's lifecycle is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> LoadDayBatchesCoroutineKt.loadDayBatches(this, localDate, continuation));
    }

    /**
     * Static and given the sheet explicitly so coroutine code can call it. The title combines the
     * day label with list.size(). An empty list yields a count of 0 and no rows. Each row shows
     * upload time, order count and flow, and gets an ActionClickListener that carries this dialog,
     * the day and that row's batch.
     */
    public static final void showBatchPicker(OrderRevokeSheet orderRevokeSheet, LocalDate localDate, List<OrderBatch> list) {
        LinearLayout rowLayout = orderRevokeSheet.createSheetLayout();
        Context context = orderRevokeSheet.host.requireContext();
        BottomSheetDialog dialog = OrderDialogs.createBottomSheet(context, rowLayout);
        String str = orderRevokeSheet.dateLabelOf.invoke(localDate);
        rowLayout.addView(orderRevokeSheet.createTitleView(-1117449, str + "传过 " + list.size() + " 批，撤销哪一批？"));
        rowLayout.addView(orderRevokeSheet.createNoteView(-19129, "这天只能撤销 1 次，撤销任意一批都算用掉。"));
        // One row per batch, in list order.
        for (OrderBatch next : list) {
            TextView textView = new TextView(orderRevokeSheet.host.requireContext());
            StringBuilder sb = new StringBuilder();
            sb.append(formatUploadTime(next));
            sb.append(" 上传 · ");
            sb.append(next.getOrderCount());
            sb.append(" 单 · ¥");
            sb.append(formatFlow(next));
            textView.setText(sb.toString());
            textView.setTextSize(15.0f);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(-1117449);
            textView.setPadding(orderRevokeSheet.dp(14), 0, orderRevokeSheet.dp(14), 0);
            textView.setBackgroundResource(R.drawable.bg_b_inset);
            textView.setOnClickListener(new ActionClickListener(dialog, orderRevokeSheet, localDate, next, 0));
            // -1 is MATCH_PARENT, so rows span the sheet width at a fixed 52 dp height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, orderRevokeSheet.dp(52));
            layoutParams.topMargin = orderRevokeSheet.dp(8);
            rowLayout.addView(textView, layoutParams);
        }
        dialog.show();
    }

    /**
     * Shows one batch's date label, upload time, order count and flow as label/value rows. The
     * confirm button is wired after both buttons exist because its handler disables both.
     */
    public final void showConfirmRevoke(LocalDate localDate, OrderBatch orderBatch) {
        LinearLayout rowLayout = createSheetLayout();
        Context context = this.host.requireContext();
        BottomSheetDialog dialog = OrderDialogs.createBottomSheet(context, rowLayout);
        String str = this.dateLabelOf.invoke(localDate);
        rowLayout.addView(createTitleView(-1117449, "撤销这批订单？"));
        rowLayout.addView(createRow("日期", str));
        rowLayout.addView(createRow("上传时间", formatUploadTime(orderBatch)));
        rowLayout.addView(createRow("订单", orderBatch.getOrderCount() + " 单"));
        rowLayout.addView(createRow("流水", "¥".concat(formatFlow(orderBatch))));
        rowLayout.addView(createNoteView(-19129, "这批订单会从账本删除。" + str + " 只能撤销这 1 次，重新上传后不能再撤销。"));
        // The error note starts empty and hidden. The confirm listener and
        // RevokeBatchCoroutine both receive it.
        TextView noteView = createNoteView(-38037, "");
        noteView.setVisibility(View.GONE);
        rowLayout.addView(noteView);
        TextView createButton = createButton(R.drawable.bg_b_btn_coral, -16118510, "确认撤销");
        TextView createButton2 = createButton(R.drawable.bg_b_btn_ghost, -1117449, "再想想");
        rowLayout.addView(createButton);
        rowLayout.addView(createButton2);
        // The cancel button uses DialogDismissClickListener with kind 2.
        createButton2.setOnClickListener(new DialogDismissClickListener(dialog, 2));
        // The lambda captures the day label so RevokeBatchCoroutine receives the same text shown
        // here.
        createButton.setOnClickListener(v -> onConfirmRevokeClick(createButton, createButton2, dialog, noteView, this, localDate, orderBatch, str));
        dialog.show();
    }

    // Locks the sheet while the revoke request runs.
    public static void onConfirmRevokeClick(TextView textView, TextView textView2, BottomSheetDialog dialog, TextView textView3, OrderRevokeSheet orderRevokeSheet, LocalDate localDate, OrderBatch orderBatch, String str) {
        // Disabling both buttons keeps a second tap from starting a second revoke request.
        textView.setEnabled(false);
        textView2.setEnabled(false);
        textView.setText("正在撤销…");
        // Non-cancelable so back and outside taps cannot close the sheet mid-request.
        dialog.setCancelable(false);
        // Hides any error shown by an earlier attempt before retrying.
        textView3.setVisibility(View.GONE);
        // Nothing here re-enables the buttons or makes the dialog cancelable again.
        // RevokeBatchCoroutine receives the dialog, both buttons and the note, so that is left to
        // it.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(orderRevokeSheet.host), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new RevokeBatchCoroutine(orderRevokeSheet, localDate, orderBatch, dialog, str, textView, textView2, textView3).run(continuation));
    }

    public static void onReuploadClick(BottomSheetDialog dialog, OrderRevokeSheet orderRevokeSheet) {
        // Dismisses first, so the callback never runs with this sheet still on screen.
        dialog.dismiss();
        orderRevokeSheet.onReupload.invoke();
    }

    /**
     * i is shown in the title as the number of revoked orders, and str is the day label used in
     * the note.
     */
    public static final void showReuploadDialog(OrderRevokeSheet orderRevokeSheet, String str, int i) {
        LinearLayout rowLayout = orderRevokeSheet.createSheetLayout();
        Context context = orderRevokeSheet.host.requireContext();
        BottomSheetDialog dialog = OrderDialogs.createBottomSheet(context, rowLayout);
        rowLayout.addView(orderRevokeSheet.createTitleView(-2818241, "已撤销 " + i + " 单"));
        rowLayout.addView(orderRevokeSheet.createNoteView(-3682084, str + " 的账已经更新。请按实际日期分开重新上传，一次只选同一天的截图。"));
        // The only action; the sheet has no cancel button, so it closes by the dialog's normal
        // dismissal.
        TextView createButton = orderRevokeSheet.createButton(R.drawable.bg_b_btn_lime, -16118510, "重新上传截图");
        createButton.setOnClickListener(v -> onReuploadClick(dialog, orderRevokeSheet));
        rowLayout.addView(createButton);
        dialog.show();
    }

    public static final void toast(OrderRevokeSheet orderRevokeSheet, String str) {
        // Short toast in the host's context.
        Toast.makeText(orderRevokeSheet.host.requireContext(), str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Vertical container that every sheet here builds on.
     */
    public final LinearLayout createSheetLayout() {
        LinearLayout linearLayout = new LinearLayout(this.host.requireContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundResource(R.drawable.bg_b_sheet);
        // Padding of 16 dp at the sides, 18 dp at the top and 24 dp at the bottom, converted with
        // dp.
        linearLayout.setPadding(dp(16), dp(18), dp(16), dp(24));
        return linearLayout;
    }

    /**
     * i is the text color; the title is 19 sp bold with 6 dp below it.
     */
    public final TextView createTitleView(int i, String str) {
        TextView textView = new TextView(this.host.requireContext());
        textView.setText(str);
        textView.setTextSize(19.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(i);
        textView.setPadding(0, 0, 0, dp(6));
        return textView;
    }

    /**
     * i is the text color. setLineSpacing adds dp(2) pixels between lines with a multiplier of 1.
     */
    public final TextView createNoteView(int i, String str) {
        TextView textView = new TextView(this.host.requireContext());
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setLineSpacing((float) dp(2), 1.0f);
        textView.setTextColor(i);
        textView.setPadding(0, dp(8), 0, dp(4));
        return textView;
    }

    /**
     * Label/value row at least 38 dp tall.
     */
    public final LinearLayout createRow(String str, String str2) {
        LinearLayout linearLayout = new LinearLayout(this.host.requireContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setMinimumHeight(dp(38));
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(str);
        textView.setTextSize(14.0f);
        textView.setTextColor(-7628888);
        // Zero width with weight 1 makes the label take the free space, pushing the value to the
        // right edge.
        linearLayout.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        TextView textView3 = new TextView(linearLayout.getContext());
        textView3.setText(str2);
        textView3.setTextSize(15.0f);
        textView3.setTypeface(textView3.getTypeface(), Typeface.BOLD);
        textView3.setTextColor(-1117449);
        linearLayout.addView(textView3);
        return linearLayout;
    }

    /**
     * i is the background drawable resource and i2 the text color.
     */
    public final TextView createButton(int i, int i2, String str) {
        TextView textView = new TextView(this.host.requireContext());
        textView.setText(str);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15.0f);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setTextColor(i2);
        textView.setBackgroundResource(i);
        textView.setClickable(true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, dp(50));
        layoutParams.topMargin = dp(10);
        // Layout params set on the view itself, so addView without params keeps the full width, 50
        // dp height and 10 dp top margin.
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    /**
     * Converts dp to pixels with the current screen density and truncates toward zero. For
     * example, dp(14) at density 2.75 gives 38.5, which becomes 38.
     */
    public final int dp(int i) {
        return (int) (((float) i) * this.host.requireContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Formats epoch milliseconds as hour:minute in the device's default zone; a missing time gives
     * a dash. For example, 0 ms in a UTC zone gives 00:00.
     */
    public static String formatUploadTime(OrderBatch orderBatch) {
        Number uploadTime = orderBatch.getUploadTime();
        String str = null;
        if (uploadTime != null) {
            long longValue = uploadTime.longValue();
            str = DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(longValue).atZone(ZoneId.systemDefault()));
        }
        return str == null ? "—" : str;
    }

    /**
     * Null flow counts as 0 and prints 0.00. The value is formatted through double with two
     * decimals and grouping in the default locale, so 1234.5 prints as 1,234.50 where the locale
     * groups with commas.
     */
    public static String formatFlow(OrderBatch orderBatch) {
        Object[] objArr = new Object[1];
        BigDecimal flow = orderBatch.getFlow();
        objArr[0] = Double.valueOf(flow == null ? 0.0d : flow.doubleValue());
        return String.format("%,.2f", objArr);
    }
}

/*
 * Binds chat-style rows for an order recognition screen. Each message becomes either a user bubble
 * with text and a horizontal, drag-sortable image strip, or an AI bubble. An AI bubble shows plain
 * or highlighted text, or a structured receipt card with status, totals, stats, notes and a profit
 * line, plus action buttons for the first unrecognized order. Every row uses one inflated layout,
 * so binding first resets the shared views and then the message type decides which parts to show.
 * Image order changes leave through onReorder, and button actions reach the fragment held by the
 * listener, where coroutines run in its lifecycle scope on the IO dispatcher.
 */
package com.elralio.aide.ui.order;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.elralio.aide.LayoutIds;
import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.repository.DraftOrderRepository;
import com.elralio.aide.ui.device.DispatchClickListener;
import com.elralio.aide.ui.profit.KeepItem;
import com.elralio.aide.ui.profit.LoseItem;
import com.elralio.aide.ui.profit.ProfitLineCache;
import com.elralio.aide.ui.profit.ProfitRate;
import com.elralio.aide.ui.profit.ShortItem;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.LifecycleOwnerKt;

public final class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read by position in getItemCount and onBindViewHolder. The constructor stores the caller's
     * list reference as is, so the caller's later changes show up on the next bind.
     */
    private final List<ChatMessage> messages;
    /**
     * Not null-checked in the constructor. The static helpers cast it to RecognitionEffectImpl to
     * reach its fragment, so any other implementation would fail there with a ClassCastException.
     */
    private final RecognitionEffect listener;
    /**
     * This set, the OCR text cache and the invalid set are passed by reference into every nested
     * image adapter created in onBindViewHolder.
     */
    private final Set<Uri> preProcessedUris;
    private final Map<Uri, String> ocrTextCache;
    private final Set<Uri> invalidUris;
    /**
     * May be null; onImagesChanged checks for that before invoking it.
     */
    private final Function1<? super List<Uri>, Unit> onReorder;

    /**
     * Only the list, the two sets and the map are null-checked; the listener and the reorder
     * handler are accepted as null.
     */
    public MessageAdapter(List messages, RecognitionEffectImpl listener, Set preProcessedUris, Map ocrTextCache, Set invalidUris, ReorderedUrisHandler onReorder) {
        Intrinsics.checkNotNullParameter(messages, "messages");
        Intrinsics.checkNotNullParameter(preProcessedUris, "preProcessedUris");
        Intrinsics.checkNotNullParameter(ocrTextCache, "ocrTextCache");
        Intrinsics.checkNotNullParameter(invalidUris, "invalidUris");
        this.messages = messages;
        this.listener = listener;
        this.preProcessedUris = preProcessedUris;
        this.ocrTextCache = ocrTextCache;
        this.invalidUris = invalidUris;
        this.onReorder = onReorder;
    }

    /**
     * Runs confirmOrder from ConfirmOrderKt on the given order inside the fragment's
     * lifecycleScope on the IO dispatcher. Because it uses lifecycleScope, the work is cancelled
     * when the fragment's lifecycle is destroyed.
     */
    public static void retryOrder(MessageAdapter adapter, Order firstUnknown) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(firstUnknown, "$firstUnknown");
        RecognitionEffectImpl listener = (RecognitionEffectImpl) adapter.listener;
        OrderRecognitionFragment fragment = listener.fragment;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> ConfirmOrderKt.confirmOrder(fragment, firstUnknown, continuation));
    }

    /**
     * Static accessor that hands out the private listener to code that holds only an adapter
     * reference.
     */
    public static final RecognitionEffect getListener(MessageAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Static accessor for the private reorder handler; the value it returns can be null.
     */
    public static final Function1<? super List<Uri>, Unit> getOnReorder(MessageAdapter adapter) {
        return adapter.onReorder;
    }

    /**
     * Launches skipOrder from SkipOrderContinuationKt for the given order, using the same scope
     * and dispatcher as retryOrder.
     */
    public static void confirmOrder(MessageAdapter adapter, Order firstUnknown) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(firstUnknown, "$firstUnknown");
        RecognitionEffectImpl listener = (RecognitionEffectImpl) adapter.listener;
        OrderRecognitionFragment fragment = listener.fragment;
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> SkipOrderContinuationKt.skipOrder(fragment, firstUnknown, continuation));
    }

    /**
     * Order matters here: pending orders are cleared and the anchor key is built synchronously
     * first. Only then is clearAnchor launched on IO. The AI message is appended right away,
     * without waiting for that coroutine to finish.
     */
    public static void clearOrderCache(MessageAdapter adapter, Order firstUnknown) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(firstUnknown, "$firstUnknown");
        RecognitionEffectImpl listener = (RecognitionEffectImpl) adapter.listener;
        OrderRecognitionFragment fragment = listener.fragment;
        fragment.clearPendingOrders();
        // The key is computed before the launch, so the coroutine captures a finished string
        // rather than the order.
        String anchorKey = DraftOrderRepository.buildAnchorKey(firstUnknown);
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> ClearAnchorCoroutineKt.clearAnchor(fragment, anchorKey, continuation));
        fragment.appendAiMessage("🔄 替换功能暂未开放，已清空该订单旧缓存。请重新上传清晰截图进行识别。", null, null);
    }

    /**
     * Called with the image order after a drag inside a row; the new order goes to onReorder.
     */
    public final void onImagesChanged(List<Uri> uris) {
        // When no handler was supplied, the new image order is dropped silently.
        if (this.onReorder != null) {
            this.onReorder.invoke(uris);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.messages.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, so the cast always holds for this adapter.
        OrderItemViewHolder vh = (OrderItemViewHolder) holder;
        ChatMessage msg = this.messages.get(position);
        LinearLayout bubbleUser = (LinearLayout) vh.itemView.findViewById(com.elralio.aide.ViewIds.bubbleUser);
        LinearLayout bubbleAI = (LinearLayout) vh.itemView.findViewById(com.elralio.aide.ViewIds.bubbleAI);
        TextView tvUser = (TextView) vh.itemView.findViewById(com.elralio.aide.ViewIds.tvUserText);
        RecyclerView rvImages = (RecyclerView) vh.itemView.findViewById(com.elralio.aide.ViewIds.rvImages);
        TextView tvAI = (TextView) vh.itemView.findViewById(com.elralio.aide.ViewIds.tvAIText);
        MaterialButton btnArchive = (MaterialButton) vh.itemView.findViewById(com.elralio.aide.ViewIds.btnArchive);
        // One layout serves every message type and holders are reused. Everything a previous bind
        // may have changed is therefore reset here: both bubbles and the receipt are hidden, the
        // AI text is shown, and the padding and wrap-content width are restored.
        bubbleUser.setVisibility(View.GONE);
        bubbleAI.setVisibility(View.GONE);
        LinearLayout layoutReceipt = (LinearLayout) vh.itemView.findViewById(com.elralio.aide.ViewIds.layoutReceipt);
        layoutReceipt.setVisibility(View.GONE);
        tvAI.setVisibility(View.VISIBLE);
        // 12 dp converted to pixels and truncated. For example, at density 2.0 this gives 24 px,
        // and at 2.625 it gives 31 px.
        int padding = (int) (12 * vh.itemView.getResources().getDisplayMetrics().density);
        bubbleAI.setPadding(padding, padding, padding, padding);
        android.view.ViewGroup.LayoutParams layoutParams = bubbleAI.getLayoutParams();
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT; the receipt branch later switches the width
        // to MATCH_PARENT (-1).
        layoutParams.width = -2;
        bubbleAI.setLayoutParams(layoutParams);
        // The case number comes from the mapping table indexed by the type's ordinal, not from the
        // ordinal itself. Cases 3 and 4 are the user text and user images types, as the checks
        // below show.
        switch (RecordSourceMappings.$EnumSwitchMapping$0[msg.getType().ordinal()]) {
            case 1:
            case 2:
                bubbleAI.setVisibility(View.VISIBLE);
                // The same lookup is repeated to pick the prefix. Since only cases 1 and 2 reach
                // this point, the default branch never runs from here.
                switch (RecordSourceMappings.$EnumSwitchMapping$0[msg.getType().ordinal()]) {
                    case 1:
                        tvAI.setText("📏 " + msg.getText());
                        bubbleAI.setBackgroundResource(com.elralio.aide.DrawableIds.bg_bubble_ai);
                        break;
                    case 2:
                        tvAI.setText("⚡ " + msg.getText());
                        bubbleAI.setBackgroundResource(com.elralio.aide.DrawableIds.bg_bubble_ai);
                        break;
                    default:
                        tvAI.setText(msg.getText());
                        break;
                }
                ((LinearLayout) vh.itemView.findViewById(com.elralio.aide.ViewIds.panelAction)).setVisibility(View.GONE);
                btnArchive.setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                bubbleUser.setVisibility(View.VISIBLE);
                // User text is shown only when it is not blank. For an images message, the text
                // view stays visible even when its text is blank, and any other combination hides
                // it.
                if (!kotlin.text.StringsKt.isBlank(msg.getText()) && msg.getType() == RecognitionSource.USER_TEXT) {
                    tvUser.setVisibility(View.VISIBLE);
                    tvUser.setText(msg.getText());
                } else {
                    tvUser.setVisibility(msg.getType() == RecognitionSource.USER_IMAGES ? View.VISIBLE : View.GONE);
                    tvUser.setText(msg.getText());
                }
                // With no image URIs the strip is hidden, so a holder reused from an image message
                // does not keep its old images.
                if (!msg.getImageUris().isEmpty()) {
                    rvImages.setVisibility(View.VISIBLE);
                    ArrayList imageItems = new ArrayList();
                    int size = msg.getImageUris().size();
                    int i = 0;
                    while (i < size) {
                        Uri uri = msg.getImageUris().get(i);
                        imageItems.add(new RealImage(uri));
                        i++;
                    }
                    // A new nested adapter is created on each bind. It receives the shared caches,
                    // the message's archived flag and image status, and a bridge back to this
                    // adapter.
                    OrderImageAdapter subAdapter = new OrderImageAdapter(imageItems, this.preProcessedUris, this.ocrTextCache, this.invalidUris, msg.isArchived(), msg.getImageStatus(), new OrderBridge(this));
                    rvImages.getContext();
                    rvImages.setLayoutManager(new LinearLayoutManager(rvImages.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    rvImages.setAdapter(subAdapter);
                    // Posting defers the scroll until after the strip has laid out its items, so
                    // the last image ends up in view. For example, with 4 images it scrolls to
                    // position 3.
                    if (!msg.isArchived() && !imageItems.isEmpty()) {
                        rvImages.post(() -> rvImages.scrollToPosition(subAdapter.getItemCount() - 1));
                    }
                    // Archived messages get no drag helper, so their image order cannot be
                    // changed.
                    if (!msg.isArchived()) {
                        DragSortCallback callback = new DragSortCallback(subAdapter, new UpdateListMapper(this));
                        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
                        itemTouchHelper.attachToRecyclerView(rvImages);
                        // Kept on the view so the helper can be detached when the holder is recycled
                        rvImages.setTag(com.elralio.aide.ViewIds.item_touch_helper_key, itemTouchHelper);
                        break;
                    }
                } else {
                    rvImages.setVisibility(View.GONE);
                    break;
                }
                break;
            case 5:
                bubbleAI.setVisibility(View.VISIBLE);
                bubbleAI.setBackgroundResource(com.elralio.aide.DrawableIds.bg_bubble_ai);
                String text = msg.getText();
                // A null result means the text is not a receipt. In that case the bubble falls
                // through to the plain and highlighted text branches below.
                Receipt receipt = ChatSummaryParser.INSTANCE.parse(text);
                if (receipt != null) {
                    // The text's hash is passed to both render and toggle, so they refer to the
                    // same receipt under one key.
                    int totalHash = msg.getText().hashCode();
                    RevokeDateCallback onRevokeDate = new RevokeDateCallback(this);
                    RecognitionDateCallback onShareDate = new RecognitionDateCallback(this);
                    Context ctx = layoutReceipt.getContext();
                    float density = ctx.getResources().getDisplayMetrics().density;
                    // Pending only applies when there is no sync error. A receipt with both an
                    // error and a pending batch counts as unsynced, not pending.
                    boolean synced = receipt.getSyncError() == null;
                    boolean pending = synced && receipt.getPendingBatch() != null;
                    TextView tvStatus = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcStatus);
                    // The first matching condition wins: revoked, then sync error (with its
                    // message appended), then pending, then recorded.
                    tvStatus.setText(receipt.isRevoked() ? "这批已撤销" : !synced ? "同步异常：" + receipt.getSyncError() : pending ? "⟳ 已存手机，联网后自动上传" : "已记入账本");
                    tvStatus.setTextColor(receipt.isRevoked() ? -7628888 : !synced ? -38037 : pending ? -19129 : -2818241);
                    ((ImageView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.ivRcStatus)).setVisibility((!synced || pending || receipt.isRevoked()) ? View.GONE : View.VISIBLE);
                    TextView btnRevoke = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcRevoke);
                    // The listener and clickability are cleared before each bind. Otherwise a
                    // recycled row could keep a revoke action meant for another receipt.
                    btnRevoke.setOnClickListener(null);
                    btnRevoke.setClickable(false);
                    // Revoking needs a synced, non-pending, unrevoked receipt with a date. If any
                    // of these is missing, the button is hidden.
                    if (receipt.isRevoked() || !synced || pending || receipt.getDate() == null) {
                        btnRevoke.setVisibility(View.GONE);
                    } else {
                        RevokedDayRegistry revokedDayRegistry = RevokedDayRegistry.INSTANCE;
                        LocalDate date = receipt.getDate();
                        revokedDayRegistry.getClass();
                        // A day already marked in the registry shows a notice without a click
                        // listener, so each date can be revoked only once from here.
                        if (RevokedDayRegistry.isRevoked(date)) {
                            btnRevoke.setVisibility(View.VISIBLE);
                            btnRevoke.setText("这天已撤销过 1 次，不能再撤销");
                            btnRevoke.setTextColor(-10589316);
                        } else {
                            btnRevoke.setVisibility(View.VISIBLE);
                            btnRevoke.setText("传错了？撤销这批");
                            btnRevoke.setTextColor(-19129);
                            // The click goes through DispatchClickListener with action code 11,
                            // carrying the revoke callback and this receipt.
                            btnRevoke.setOnClickListener(new DispatchClickListener(onRevokeDate, 11, receipt));
                        }
                    }
                    ((TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcPlatform)).setText("平台数据 · " + receipt.getPlatform());
                    TextView tvAmount = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcAmount);
                    // Formats with the default locale to two decimals. For example, 1234.5 becomes
                    // "¥1234.50"; some locales use a comma as the decimal separator. The
                    // Arrays.copyOf call only builds the varargs array.
                    String amountText = String.format("¥%.2f", Arrays.copyOf(new Object[]{Double.valueOf(receipt.getTotalFlow())}, 1));
                    tvAmount.setText(amountText);
                    ((TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcDate)).setText(receipt.getDateLabel() + " 流水");
                    TextView tvPass = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcPass);
                    double sumTollFees = receipt.sumTollFees();
                    // The toll line is shown only for a positive total; zero or a negative sum
                    // hides it.
                    tvPass.setVisibility(sumTollFees > 0.0d ? View.VISIBLE : View.GONE);
                    if (sumTollFees > 0.0d) {
                        SpannableStringBuilder sp = new SpannableStringBuilder("另有过路费 ");
                        // The spans cover only the amount. The prefix is 6 characters, so a fee of
                        // "¥12.00" is styled from index 6 to 12, while the trailing sentence is
                        // appended after the spans and stays unstyled.
                        int feeStart = sp.length();
                        String fee = String.format("¥%.2f", Arrays.copyOf(new Object[]{Double.valueOf(sumTollFees)}, 1));
                        sp.append(fee);
                        sp.setSpan(new ForegroundColorSpan(-3682084), feeStart, sp.length(), 0);
                        // Style 1 is Typeface.BOLD.
                        sp.setSpan(new StyleSpan(1), feeStart, sp.length(), 0);
                        sp.append("，是替乘客交给高速的，不算收入");
                        tvPass.setText(sp);
                    }
                    LinearLayout layoutStats = (LinearLayout) layoutReceipt.findViewById(com.elralio.aide.ViewIds.layoutRcStats);
                    // The old cells are removed first, because rebinding a reused row would
                    // otherwise add a second set of four.
                    layoutStats.removeAllViews();
                    for (Triple<Integer, String, Boolean> stat : Arrays.asList(new Triple<>(receipt.countBillable(),
                        "有效", false), new Triple<>(receipt.getCancelled(), "取消", false), new Triple<>(receipt.getDupSkipped(), "重复跳过", true), new Triple<>(receipt.countFlagged(), "需核对", Boolean.valueOf(receipt.countFlagged() == 0)))) {
                        int count = stat.getFirst().intValue();
                        String label = stat.getSecond();
                        boolean dimmed = stat.getThird();
                        LinearLayout cell = new LinearLayout(ctx);
                        cell.setOrientation(LinearLayout.VERTICAL);
                        cell.setGravity(Gravity.CENTER);
                        // Zero width with weight 1 gives each of the four cells an equal quarter
                        // of the row.
                        cell.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
                        TextView numView = new TextView(ctx);
                        numView.setText(String.valueOf(count));
                        numView.setGravity(Gravity.CENTER);
                        numView.setTextSize(24.0f);
                        numView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
                        // A positive flagged count takes the same color value as the pending
                        // status. Otherwise dimmed cells use the same value as the already-revoked
                        // notice, and the rest use the default color.
                        numView.setTextColor("需核对".equals(label) && count > 0 ? -19129 : dimmed ? -10589316 : -1117449);
                        cell.addView(numView);
                        TextView labelView = new TextView(ctx);
                        labelView.setText(label);
                        labelView.setGravity(Gravity.CENTER);
                        labelView.setTextSize(11.0f);
                        labelView.setTextColor(-7628888);
                        cell.addView(labelView);
                        layoutStats.addView(cell);
                    }
                    ArrayList<String> notes = new ArrayList<>();
                    // Up to three notes, in a fixed order: the pending upload notice, the
                    // receipt's failed note, and the flagged-count notice. Null entries are
                    // dropped.
                    for (String note : new String[]{!pending ? null : "还没传到服务器：联网后回到晴川会自动补传，传上后算账页才会算进这天的账。", receipt.getFailedNote(), receipt.countFlagged() > 0 ? "有 " + receipt.countFlagged() + " 单信息不全或待确认，请在下方核对" : null}) {
                        if (note != null) {
                            notes.add(note);
                        }
                    }
                    TextView tvNote = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcNote);
                    tvNote.setText(String.join("\n", notes));
                    // With no notes, the text is empty and the view is hidden.
                    tvNote.setVisibility(notes.isEmpty() ? View.GONE : View.VISIBLE);
                    LinearLayout layoutRows = (LinearLayout) layoutReceipt.findViewById(com.elralio.aide.ViewIds.layoutRcRows);
                    TextView tvMore = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcMore);
                    // Rows are rendered into layoutRows, and tvMore is wired to toggle the
                    // expanded state for the same hash, receipt and density.
                    ReceiptRowRenderer.renderReceipts(density, totalHash, ctx, layoutRows, tvMore, receipt);
                    tvMore.setOnClickListener(v -> ReceiptRowRenderer.toggleExpanded(totalHash, layoutRows, receipt, tvMore, ctx, density));
                    TextView tvRcPer100 = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.tvRcPer100);
                    // A revoked receipt skips the lookup, so it never shows a per-100 line.
                    ProfitRate profitRate = receipt.isRevoked() ? null : ProfitLineCache.getLine(receipt.getDate());
                    if (profitRate instanceof KeepItem) {
                        String keepAmount = ((KeepItem) profitRate).getAmount().toPlainString();
                        // The amount is written with toPlainString, so a value such as 1E+1
                        // appears as "10" and not in exponent form.
                        ReceiptRowRenderer.setHighlightedText(tvRcPer100, "每 100 元剩下 ", keepAmount, " 元", -2818241);
                    } else if (profitRate instanceof LoseItem) {
                        String loseAmount = ((LoseItem) profitRate).getAmount().toPlainString();
                        ReceiptRowRenderer.setHighlightedText(tvRcPer100, "每 100 元倒贴 ", loseAmount, " 元", -38037);
                    } else if (profitRate instanceof ShortItem) {
                        String shortAmount = ((ShortItem) profitRate).getToBreakEven().toPlainString();
                        ReceiptRowRenderer.setHighlightedText(tvRcPer100, "这天还差 ", shortAmount, " 元回本", -38037);
                    } else {
                        // Only this branch sets the visibility here. The three branches above rely
                        // on setHighlightedText to display the text.
                        tvRcPer100.setVisibility(View.GONE);
                    }
                    TextView btnShare = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.btnRcShare);
                    LocalDate shareDate = receipt.getDate();
                    ProfitRate shareRate = receipt.isRevoked() ? null : ProfitLineCache.getLine(shareDate);
                    // Sharing needs a date plus a keep, lose or short rate. The click listener is
                    // set either way, but a hidden button cannot be tapped.
                    btnShare.setVisibility((shareDate != null && (shareRate instanceof KeepItem || shareRate instanceof LoseItem || shareRate instanceof ShortItem)) ? View.VISIBLE : View.GONE);
                    btnShare.setOnClickListener(new DispatchClickListener(shareDate, 12, onShareDate));
                    TextView tvRcGoProfit = (TextView) layoutReceipt.findViewById(com.elralio.aide.ViewIds.btnRcGoProfit);
                    tvRcGoProfit.setText("看 " + receipt.getDateLabel() + " 赚了多少");
                    // With no date, or for a revoked receipt, the link to the profit view is
                    // hidden.
                    tvRcGoProfit.setVisibility(receipt.getDate() == null || receipt.isRevoked() ? View.GONE : View.VISIBLE);
                    tvRcGoProfit.setOnClickListener(new DispatchClickListener(receipt, 13, ctx));
                    layoutReceipt.setVisibility(View.VISIBLE);
                    tvAI.setVisibility(View.GONE);
                    // The card draws its own surface. The bubble loses its background and padding
                    // and switches to MATCH_PARENT width; the reset at the top of the bind undoes
                    // this for later messages.
                    bubbleAI.setBackground(null);
                    bubbleAI.setPadding(0, 0, 0, 0);
                    android.view.ViewGroup.LayoutParams fullWidthParams = bubbleAI.getLayoutParams();
                    fullWidthParams.width = -1;
                    bubbleAI.setLayoutParams(fullWidthParams);
                } else if (msg.getText().contains("思湳AI提示：")) {
                    String originalText = msg.getText();
                    SpannableStringBuilder spannable = new SpannableStringBuilder(originalText);
                    int start = msg.getText().indexOf("思湳AI提示：");
                    // The color runs from the start of the marker to the end of the text. Flag 33
                    // is SPAN_EXCLUSIVE_EXCLUSIVE.
                    spannable.setSpan(new ForegroundColorSpan(-7628888), start, msg.getText().length(), 33);
                    tvAI.setText(spannable);
                } else if (msg.getText().contains("一单都没记账")) {
                    // Only the first line is colored and bolded. For "ab\ncd", end is 2; without a
                    // newline, the whole text is styled.
                    int end = msg.getText().indexOf('\n');
                    if (end < 0) {
                        end = msg.getText().length();
                    }
                    String emptyText = msg.getText();
                    SpannableStringBuilder emptySpannable = new SpannableStringBuilder(emptyText);
                    emptySpannable.setSpan(new ForegroundColorSpan(-19129), 0, end, 33);
                    emptySpannable.setSpan(new StyleSpan(1), 0, end, 33);
                    tvAI.setText(emptySpannable);
                } else {
                    tvAI.setText(msg.getText());
                }
                LinearLayout panelAction = (LinearLayout) vh.itemView.findViewById(com.elralio.aide.ViewIds.panelAction);
                MaterialButton btnConfirm = (MaterialButton) vh.itemView.findViewById(com.elralio.aide.ViewIds.btnConfirm);
                MaterialButton btnReplace = (MaterialButton) vh.itemView.findViewById(com.elralio.aide.ViewIds.btnReplace);
                MaterialButton btnIgnore = (MaterialButton) vh.itemView.findViewById(com.elralio.aide.ViewIds.btnLater);
                Collection unknownOrders = msg.getUnknownOrders();
                // The action panel is shown only for an unarchived message with at least one
                // unknown order.
                if (unknownOrders == null || unknownOrders.isEmpty() || msg.isArchived()) {
                    panelAction.setVisibility(View.GONE);
                } else {
                    panelAction.setVisibility(View.VISIBLE);
                    // All three buttons act on the first unknown order only. The last constructor
                    // argument, 0, 1 or 2, tells them apart.
                    Order firstUnknown = msg.getUnknownOrders().get(0);
                    btnConfirm.setOnClickListener(new OrderActionClickListener(this, firstUnknown, 0));
                    btnReplace.setOnClickListener(new OrderActionClickListener(this, firstUnknown, 1));
                    btnIgnore.setOnClickListener(new OrderActionClickListener(this, firstUnknown, 2));
                }
                Collection orders = msg.getOrders();
                // Both branches hide the archive button, so it stays hidden for this message type
                // whatever its orders are.
                if (orders == null || orders.isEmpty() || msg.isArchived()) {
                    btnArchive.setVisibility(View.GONE);
                    break;
                } else {
                    btnArchive.setVisibility(View.GONE);
                    break;
                }
            default:
                break;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // No view type override exists, so every row inflates this same bubble layout; this is why
        // the bind resets views before it starts.
        View it = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_chat_bubble, parent, false);
        return new OrderItemViewHolder(it);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        OrderItemViewHolder vh = (OrderItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(vh, "holder");
        // Detach the drag helper that was attached to this bubble's image row
        Object tag = ((RecyclerView) vh.itemView.findViewById(com.elralio.aide.ViewIds.rvImages)).getTag(com.elralio.aide.ViewIds.item_touch_helper_key);
        ItemTouchHelper helper = null;
        // The tag is absent for rows whose bind never attached a helper, such as text rows or
        // archived image rows. In that case nothing is detached.
        if (tag instanceof ItemTouchHelper) {
            helper = (ItemTouchHelper) tag;
        }
        if (helper != null) {
            // Passing null detaches the helper from the strip, so a reused holder does not keep
            // drag handling bound to an old nested adapter.
            helper.attachToRecyclerView(null);
        }
    }
}

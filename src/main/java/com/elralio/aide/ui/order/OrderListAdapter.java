/*
 * Drives a RecyclerView of order rows built from a list of OrderItemBase entries: a summary head
 * with filter chips, day headers, single orders and an empty-filter notice. setRows swaps in the
 * whole list and redraws it. getItemViewType maps each entry's class to a view type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Taps go through
 * three callbacks passed to the constructor: one opens an order, one asks for a missing
 * supplement, and one changes the active filter. The time zone is read once at construction and
 * reused to format every order time.
 */
package com.elralio.aide.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.R;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final EmptyOrderHolder Companion = new EmptyOrderHolder();
    /**
     * Numbered in the same order as getItemViewType's returns, but that method and
     * onCreateViewHolder use the literal values 0 to 3, so changing a constant here changes
     * neither.
     */
    private static final int TYPE_DAY = 1;
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NONE = 3;
    private static final int TYPE_ORDER = 2;
    private final Function1 onFilter;
    private final Function1 onItemClick;
    private final Function1 onSupplementFee;
    /**
     * Starts empty, so the list shows no rows until setRows is called.
     */
    private List<? extends OrderItemBase> rows;
    private final ZoneId zone;

    /**
     * Takes the three tap callbacks; the zone is fixed here, so a later change of the device's
     * default zone does not reach this adapter.
     */
    public OrderListAdapter(ShowOrderDetailAction showOrderDetailAction, SetOrderIdAction setOrderIdAction, ResetListLambda resetListLambda) {
        this.onItemClick = showOrderDetailAction;
        this.onSupplementFee = setOrderIdAction;
        this.onFilter = resetListLambda;
        this.rows = Collections.emptyList();
        ZoneId systemDefault = ZoneId.systemDefault();
        this.zone = systemDefault;
    }

    public static void onOrderClick(OrderListAdapter orderListAdapter, OrderItem orderItem) {
        orderListAdapter.onItemClick.invoke(orderItem);
    }

    /**
     * A flag that needs a supplement sends the order to the supplement callback; any other flag
     * opens the order like a normal tap.
     */
    public static void onFlagActionClick(OrderListAdapter orderListAdapter, OrderItem orderItem) {
        if (orderItem.getFlag().needsSupplement()) {
            orderListAdapter.onSupplementFee.invoke(orderItem);

        } else {
            orderListAdapter.onItemClick.invoke(orderItem);
        }
    }

    /**
     * Nothing is sent when z10 is true; bindFilterChip builds each chip's listener with the chip's
     * selected state as the first argument.
     */
    public static void onFilterChipClick(boolean z10, OrderListAdapter orderListAdapter, OrderFilter orderFilter) {
        if (!z10) {
            orderListAdapter.onFilter.invoke(orderFilter);

        }
    }

    /**
     * Resets the filter to ALL; the empty-filter notice's button calls this.
     */
    public static void onShowAllClick(OrderListAdapter orderListAdapter) {
        orderListAdapter.onFilter.invoke(OrderFilter.ALL);
    }

    /**
     * Marks a chip selected when its own filter equals the active one. The chip is enabled if it
     * is selected, is the ALL chip, or counts more than zero rows. Text colour is picked in
     * priority order: selected, then disabled, then alert, then plain. Example: the review chip
     * with ALL active and a count of 0 is neither selected nor enabled, so it gets the faint
     * colour even if z10 were true.
     */
    public final void bindFilterChip(TextView textView, String str, OrderFilter orderFilter, OrderFilter orderFilter2, int i10, boolean z10) {
        int i11;
        boolean z11 = orderFilter == orderFilter2;
        textView.setText(str);
        textView.setSelected(z11);
        textView.setEnabled(z11 || orderFilter == OrderFilter.ALL || i10 > 0);
        textView.setBackgroundResource(z10 ? R.drawable.bg_b_filter_chip_alert : R.drawable.bg_b_filter_chip);
        if (z11) {
            i11 = R.color.b_bg;
        } else if (!textView.isEnabled()) {
            i11 = R.color.b_text_faint;
        } else if (z10) {
            i11 = R.color.b_amber;
        } else {
            i11 = R.color.b_text_body;
        }
        Context context = textView.getContext();
        textView.setTextColor(ContextCompat.getColor(context, i11));
        // A new listener is set on every bind because holders are reused, and an old listener
        // would carry a stale selected state.
        textView.setOnClickListener(new FilterClickListener(z11, this, orderFilter));
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws everything; later changes to
     * that list show only after another notify.
     */
    public final void setRows(ArrayList arrayList) {
        this.rows = arrayList;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.rows.size();
    }

    @Override
    public final int getItemViewType(int i10) {
        OrderItemBase orderItemBase = this.rows.get(i10);
        if (orderItemBase instanceof SummaryHead) {
            return 0;
        }
        if (orderItemBase instanceof DayHeader) {
            return 1;
        }
        if (!(orderItemBase instanceof ItemEntry)) {
            if (orderItemBase instanceof NoneInFilter) {
                return 3;
            }
            // Any other OrderItemBase subclass ends here with an exception, so a new row kind
            // needs a branch in this method, in onCreateViewHolder and in onBindViewHolder.
            throw new NoWhenBranchMatchedException();
        }
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i10) {
        String string;
        String string2;
        int i11;
        int i12;
        String formatYuan;
        String formatYuan2;
        String formatYuan3;
        String formatYuan4;
        String str;
        View view = holder.itemView;
        OrderItemBase orderItemBase = this.rows.get(i10);
        // The summary head shows the flow to two decimals after the character with code 165, then
        // the valid count, then three chips that each compare their own filter with the head's
        // active filter.
        if (orderItemBase instanceof SummaryHead) {
            SummaryHead summaryHead = (SummaryHead) orderItemBase;
            OrderListSummary summary = summaryHead.getSummary();
            TextView textView = (TextView) view.findViewById(R.id.tvSummaryFlow);
            char c10 = (char) 165;
            // Formats with the device's default locale and two decimals, so 12.5 shows as 12.50
            // with that locale's decimal mark.
            String format = String.format("%.2f", Arrays.copyOf(new Object[]{summary.getFlow()}, 1));
            StringBuilder sb2 = new StringBuilder();
            sb2.append(c10);
            sb2.append(format);
            textView.setText(sb2.toString());
            ((TextView) view.findViewById(R.id.tvSummaryValid)).setText("\u6709\u6548 " + summary.getValid() + " \u5355");
            View findViewById = view.findViewById(R.id.chipAll);
            bindFilterChip((TextView) findViewById, "\u5168\u90e8 " + summary.getTotal(), OrderFilter.ALL, summaryHead.getFilter(), summary.getTotal(), false);
            View findViewById2 = view.findViewById(R.id.chipReview);
            String str2 = "\u9700\u6838\u5bf9 " + summary.getReview();
            OrderFilter filter = summaryHead.getFilter();
            // Only the review chip can take the alert style, and only while its count is above
            // zero; the ALL and cancelled chips pass false.
            bindFilterChip((TextView) findViewById2, str2, OrderFilter.REVIEW, filter, summary.getReview(), summary.getReview() > 0);
            View findViewById3 = view.findViewById(R.id.chipCancelled);
            TextView textView2 = (TextView) findViewById3;
            String str3 = "\u5df2\u53d6\u6d88 " + summary.getCancelled();
            OrderFilter filter2 = summaryHead.getFilter();
            bindFilterChip(textView2, str3, OrderFilter.CANCELLED, filter2, summary.getCancelled(), false);
            return;
        }
        if (orderItemBase instanceof DayHeader) {
            ((TextView) view.findViewById(R.id.tvDate)).setText(((DayHeader) orderItemBase).getTitle());
            TextView textView3 = (TextView) view.findViewById(R.id.tvDayCount);
            StringBuilder sb3 = new StringBuilder();
            sb3.append(((DayHeader) orderItemBase).getCount());
            sb3.append(" 单");
            textView3.setText(sb3.toString());
            return;
        }
        if (orderItemBase instanceof ItemEntry) {
            final OrderItem orderItem = ((ItemEntry) orderItemBase).getItem();
            // Status is matched against the exact string CANCELLED; any other value counts as not
            // cancelled for the colours below.
            boolean areEqual = Intrinsics.areEqual(orderItem.getOrderStatus(), "CANCELLED");
            Context context = view.getContext();
            // A flag other than NONE wins over cancellation, so a flagged cancelled order still
            // gets the review card.
            view.findViewById(R.id.orderRowContainer).setBackgroundResource(orderItem.getFlag() != OrderFlag.NONE ? R.drawable.bg_b_order_card_review : areEqual ? R.drawable.bg_b_order_card_cancel : R.drawable.bg_b_order_card);
            TextView textView4 = (TextView) view.findViewById(R.id.tvTime);
            OrderFormatter orderFormatter = OrderFormatter.INSTANCE;
            ZoneId zoneId = this.zone;
            orderFormatter.getClass();
            textView4.setText(OrderFormatter.formatTime(orderItem, zoneId));
            int i13 = areEqual ? R.color.b_text_muted : R.color.b_text_body;
            textView4.setTextColor(ContextCompat.getColor(context, i13));
            TextView textView5 = (TextView) view.findViewById(R.id.tvRoute);
            textView5.setText(OrderFormatter.formatRoute(orderItem));
            textView5.setTextColor(ContextCompat.getColor(context, areEqual ? R.color.b_text_muted : R.color.b_text));
            TextView textView6 = (TextView) view.findViewById(R.id.tvIncome);
            // A dash replaces the income for cancelled orders and for totals of zero or below.
            if (Intrinsics.areEqual(orderItem.getOrderStatus(), "CANCELLED") || orderItem.getTotalIncome() <= 0.0d) {
                formatYuan4 = "\u2014";
            } else {
                formatYuan4 = OrderFormatter.formatYuan(orderItem.getTotalIncome());
            }
            textView6.setText(formatYuan4);
            textView6.setTextColor(ContextCompat.getColor(context, areEqual ? R.color.b_text_muted : R.color.b_text));
            TextView textView7 = (TextView) view.findViewById(R.id.tvMeta1);
            // Empty parts are dropped before joining, so a missing order type leaves the platform
            // label with no trailing separator.
            String[] strArr = {orderItem.getPlatformLabel(), orderItem.getOrderType()};
            Iterable mList = CollectionsKt.listOf(strArr);
            ArrayList arrayList = new ArrayList();

            for (Object obj : mList) {
                if (((String) obj).length() > 0) {
                    arrayList.add(obj);
                }
            }
            String str4 = " · ";
            String joinToString$default = String.join(str4, arrayList);
            // Picks the payment text: cancelled first, then any status other than PAID, then a
            // positive passenger payment. A PAID order with nothing paid yields an empty string,
            // which the join below drops.
            boolean areEqual2 = Intrinsics.areEqual(orderItem.getOrderStatus(), "CANCELLED");
            if (areEqual2) {
                formatYuan3 = "乘客取消";
            } else if (!Intrinsics.areEqual(orderItem.getOrderStatus(), "PAID")) {
                formatYuan3 = "待支付";
            } else if (orderItem.getPassengerPay() > 0.0d) {
                formatYuan3 = "乘客付 " + OrderFormatter.formatYuan(orderItem.getPassengerPay());
            } else {
                formatYuan3 = "";
            }
            // Example: platform A, an empty type and a PAID order with zero payment leave only A
            // on this line.
            String[] strArr2 = {joinToString$default, formatYuan3};
            Iterable mList2 = CollectionsKt.listOf(strArr2);
            ArrayList arrayList2 = new ArrayList();

            for (Object obj2 : mList2) {
                if (((String) obj2).length() > 0) {
                    arrayList2.add(obj2);
                }
            }
            String str5 = "   ";
            textView7.setText(String.join(str5, arrayList2));
            TextView textView8 = (TextView) view.findViewById(R.id.tvMeta2);
            OrderFormatter.INSTANCE.getClass();
            // Each slot holds text only when its value is above zero and null otherwise;
            // filterNotNull drops the nulls before joining with three spaces. Example: commission
            // 20.0, reward 0 and toll 5 give two parts, with the rate shown as 20.0 followed by a
            // percent sign.
            String[] strArr3 = new String[3];
            if (orderItem.getCommissionRate() > 0.0d) {
                str = "抽成 " + String.format("%.1f", Arrays.copyOf(new Object[]{Double.valueOf(orderItem.getCommissionRate())}, 1)) + "%";
            } else {
                str = null;
            }
            strArr3[0] = str;
            if (orderItem.getReward() > 0.0d) {
                formatYuan2 = "奖励 " + OrderFormatter.formatYuan(orderItem.getReward());
            } else {
                formatYuan2 = null;
            }
            strArr3[1] = formatYuan2;
            if (orderItem.getToll() > 0.0d) {
                formatYuan = "过路费 " + OrderFormatter.formatYuan(orderItem.getToll());
            } else {
                formatYuan = null;
            }
            strArr3[2] = formatYuan;
            textView8.setText(String.join(str5, ArraysKt.filterNotNull(strArr3)));
            CharSequence text = textView8.getText();
            // Visibility is set on every bind because the holder may be reused from a row that had
            // text.
            textView8.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
            View findViewById4 = view.findViewById(R.id.orderMain);
            findViewById4.setOnClickListener(new OrderClickListener(this, orderItem));
            // The spoken description joins the formatted time and route with a fixed suffix about
            // opening the details.
            findViewById4.setContentDescription(OrderFormatter.formatTime(orderItem, this.zone) + " " + OrderFormatter.formatRoute(orderItem) + "，打开订单详情");
            // The flag's own label wins. Only when it is empty do the warning tags supply one,
            // checked as case-sensitive substrings with DETAIL_OCR_FAILED ahead of
            // SUBSIDY_ABNORMAL.
            String label = orderItem.getFlag().getLabel();
            if (label.length() == 0) {
                if (StringsKt.contains(orderItem.getWarningTags(), "DETAIL_OCR_FAILED", false)) {
                    string2 = "详情页没识别出来";
                } else if (StringsKt.contains(orderItem.getWarningTags(), "SUBSIDY_ABNORMAL", false)) {
                    string2 = "补贴金额待确认";
                } else {
                    string2 = "";
                }
                label = string2;
            }
            // A row with no label hides both the divider and the flag area with GONE (8), so they
            // take no space; VISIBLE is 0.
            boolean z10 = label.length() > 0;
            View findViewById5 = view.findViewById(R.id.flagDivider);
            if (z10) {
                i11 = 0;
            } else {
                i11 = 8;
            }
            findViewById5.setVisibility(i11);
            View findViewById6 = view.findViewById(R.id.layoutFlag);
            if (z10) {
                i12 = 0;
            } else {
                i12 = 8;
            }
            findViewById6.setVisibility(i12);
            if (z10) {
                ((TextView) view.findViewById(R.id.tvFlag)).setText(label);
                TextView textView9 = (TextView) view.findViewById(R.id.tvFlagAction);
                // A label taken from the warning tags still gets its action text from the flag,
                // which falls to the default unless the flag is MISSING_FEE or NOT_ON_SERVER.
                switch (orderItem.getFlag()) {
                    case MISSING_FEE:
                        string = "补传收费明细 ›";
                        break;
                    case NOT_ON_SERVER:
                        string = "补传截图 ›";
                        break;
                    default:
                        string = "看明细 ›";
                        break;
                }
                textView9.setText(string);
                // Built with its arguments in the opposite order from the main row's listener
                // above.
                textView9.setOnClickListener(new OrderClickListener(orderItem, this));
                return;
            }
            return;
        } else if (orderItemBase instanceof NoneInFilter) {
            NoneInFilter noneInFilter = (NoneInFilter) orderItemBase;
            OrderFilter filter3 = noneInFilter.getFilter();
            ((TextView) view.findViewById(R.id.tvEmptyTitle)).setText(filter3 == OrderFilter.REVIEW ? "这天的金额都核对过了" : "这天没有取消的订单");
            ((TextView) view.findViewById(R.id.tvEmptyBody)).setText(filter3 == OrderFilter.REVIEW ? "没有需要处理的订单" : "没有需要查看的订单");
            TextView textView10 = (TextView) view.findViewById(R.id.btnEmptyAction);
            textView10.setText("看全部订单");
            textView10.setVisibility(View.VISIBLE);
            textView10.setOnClickListener(v -> onShowAllClick(this));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int i10) {
        int i11;
        if (i10 != 0) {
            if (i10 != 1) {
                if (i10 != 3) {
                    i11 = R.layout.item_order_row;
                } else {
                    i11 = R.layout.item_order_list_empty;
                }
            } else {
                i11 = R.layout.item_order_date_header;
            }
        } else {
            i11 = R.layout.item_order_list_summary;
        }
        LayoutInflater from = LayoutInflater.from(recyclerView.getContext());
        View inflate = from.inflate(i11, recyclerView, false);
        return new OrderViewHolder(inflate);
    }
}

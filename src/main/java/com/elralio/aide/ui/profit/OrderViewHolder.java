/*
 * RecyclerView holder that fills one order summary row from an Order: platform name, amount, start
 * and end points, time and status.
 */
package com.elralio.aide.ui.profit;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elralio.aide.data.model.Order;

import app.binding.OrderSummaryBinding;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class OrderViewHolder extends RecyclerView.ViewHolder {

   private final OrderSummaryBinding binding;

   public OrderViewHolder(OrderSummaryBinding binding) {
      super(binding.getRootView());
      this.binding = binding;
   }

   public final void bind(Order order) {
      Intrinsics.checkNotNullParameter(order, "order");
      this.binding.tvOrderPlatform.setText((CharSequence)order.getPlatform().getDisplayName());
      TextView amountView = this.binding.tvOrderAmount;
      // Formats the actual amount to two decimals after a currency sign, so 12.5 becomes 12.50;
      // the default locale picks the decimal separator.
      String amountText = String.format("\u00a5%.2f", Arrays.copyOf(new Object[]{order.getActualAmount()}, 1));
      Intrinsics.checkNotNullExpressionValue(amountText, "format(...)");
      amountView.setText((CharSequence)amountText);
      this.binding.tvOrderStart.setText((CharSequence)order.getStartPoint());
      this.binding.tvOrderEnd.setText((CharSequence)order.getEndPoint());
      // An order time of 0 shows -- instead of a clock; otherwise the millisecond value is shown
      // as hours and minutes in the default time zone.
      this.binding.tvOrderTime.setText((CharSequence)(order.getOrderTime() != 0L
            ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(order.getOrderTime())) : "--"));
      // Shows the raw enum constant name of the status, not a display name.
      this.binding.tvOrderStatus.setText((CharSequence)order.getOrderStatus().name());
   }
}

/*
 * Click handler shared by two buttons of the order list screen, told apart by the action number
 * fixed at construction. Action 0 pops the parent fragment manager's back stack; any other value
 * builds a revoke sheet for the day the fragment shows and reloads it with that date. The sheet
 * needs three data access objects from the fragment, and each must be initialized before the
 * click.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import com.elralio.aide.data.local.dao.ChatMessageDao;
import com.elralio.aide.data.local.dao.OrderDao;
import com.elralio.aide.data.local.dao.RetryQueueDao;
import com.elralio.aide.data.remote.ApiService;

import kotlin.jvm.internal.Intrinsics;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public final /* synthetic */ class OrderListActionClickListener implements View.OnClickListener {
    public final /* synthetic */ int action;
    public final /* synthetic */ OrderListFragment fragment;

    public /* synthetic */ OrderListActionClickListener(OrderListFragment orderListFragment, int action) {
        this.action = action;
        this.fragment = orderListFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        OrderListFragment orderListFragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                orderListFragment.getParentFragmentManager().popBackStack();
                break;
            default:
                Intrinsics.checkNotNullParameter(orderListFragment, "this$0");
                // dayStart is epoch milliseconds turned into a date in the device's current zone,
                // so the same instant can give different dates. For example, midnight UTC is 19:00
                // of the previous day at UTC-5, so that date is one day earlier.
                LocalDate localDate = Instant.ofEpochMilli(orderListFragment.getDayStart()).atZone(ZoneId.systemDefault()).toLocalDate();
                ApiService apiService = orderListFragment.getApiService();
                OrderDao orderDao = orderListFragment.orderDao;
                // The DAOs are checked in the order orderDao, retryQueueDao, chatMessageDao. The
                // first one not yet set is named in the thrown
                // UninitializedPropertyAccessException, and the sheet is never built.
                if (orderDao != null) {
                    RetryQueueDao retryQueueDao = orderListFragment.retryQueueDao;
                    if (retryQueueDao != null) {
                        ChatMessageDao chatMessageDao = orderListFragment.chatMessageDao;
                        if (chatMessageDao == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("chatMessageDao");
                            throw null;
                        } else {
                            // The sheet receives the fragment's pending-action and select-order
                            // callbacks along with the DAOs, and reloadDate is given the date
                            // computed above.
                            new OrderRevokeSheet(orderListFragment, apiService, orderDao, retryQueueDao, chatMessageDao, new PendingActionInvoker(orderListFragment), new SelectOrderNavAction(orderListFragment)).reloadDate(localDate);
                            break;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("retryQueueDao");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("orderDao");
                    throw null;
                }
        }
    }
}

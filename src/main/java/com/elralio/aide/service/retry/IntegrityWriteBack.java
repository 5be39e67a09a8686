/*
 * Reconciles local order state with a sync server's reply after a batch upload.
 * applyServerWriteBack pulls three ID lists out of the reply map and merges the rejected and
 * failed IDs into one not-stored set. It then walks the sent orders once, setting each order's
 * synced flag and its OrderIntegrity flags, comparing client and server fee completeness along the
 * way. The batch totals come back as an Outcome. A null reply or missing keys act as empty lists,
 * so every sent order is then marked synced and complete.
 */
package com.elralio.aide.service.retry;

import android.util.Log;

import com.elralio.aide.data.model.Order;
import com.elralio.aide.data.model.OrderIntegrity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

public final class IntegrityWriteBack {
    private static final String TAG = "IntegrityWriteBack";
    /**
     * Shared instance; the write-back method is static and keeps no state, so it works without
     * this object.
     */
    public static final IntegrityWriteBack INSTANCE = new IntegrityWriteBack();

    /**
     * Applies the server's reply for a batch of sent orders: rejected or failed orders stay
     * unsynced and are flagged as not on the server, the others take the server's completeness flag.
     */
    public static Outcome applyServerWriteBack(List sent, Map response) {
        // A value that is not a List counts as absent, and list entries that are not Strings are
        // skipped, so malformed input shrinks the set rather than failing.
        Object incompleteObj = response != null ? response.get("incompleteOrders") : null;
        List incompleteList = incompleteObj instanceof List ? (List) incompleteObj : null;
        Set incompleteIds;
        if (incompleteList != null) {
            ArrayList ids = new ArrayList();
            for (Object entry : incompleteList) {
                String id = entry instanceof String ? (String) entry : null;
                if (id != null) {
                    ids.add(id);
                }
            }
            incompleteIds = CollectionsKt.toSet(ids);
            if (incompleteIds == null) {
                incompleteIds = SetsKt.emptySet();
            }
        } else {
            incompleteIds = SetsKt.emptySet();
        }
        Object failedObj = response != null ? response.get("failedOrders") : null;
        List failedList = failedObj instanceof List ? (List) failedObj : null;
        List failedIds;
        if (failedList != null) {
            ArrayList ids = new ArrayList();
            for (Object entry : failedList) {
                String id = entry instanceof String ? (String) entry : null;
                if (id != null) {
                    ids.add(id);
                }
            }
            failedIds = ids;
        } else {
            failedIds = CollectionsKt.emptyList();
        }
        Object rejectedObj = response != null ? response.get("rejectedOrders") : null;
        List rejectedList = rejectedObj instanceof List ? (List) rejectedObj : null;
        Iterable rejectedIds;
        if (rejectedList != null) {
            ArrayList ids = new ArrayList();
            for (Object entry : rejectedList) {
                // Rejected entries are objects rather than bare IDs; only a String under orderId
                // is taken, and entries without one are dropped.
                Map map = entry instanceof Map ? (Map) entry : null;
                Object orderIdObj = map != null ? map.get("orderId") : null;
                String id = orderIdObj instanceof String ? (String) orderIdObj : null;
                if (id != null) {
                    ids.add(id);
                }
            }
            rejectedIds = ids;
        } else {
            rejectedIds = CollectionsKt.emptyList();
        }
        // Rejected and failed IDs are handled alike, and an ID that appears in both lists counts
        // once.
        Set notStoredIds = CollectionsKt.toSet(CollectionsKt.plus(rejectedIds, (Iterable) failedIds));
        int incompleteCount = 0;
        int notStoredCount = 0;
        // Each element of sent must be an Order or this cast fails. Example: sent A, B and C, with
        // rejectedOrders [{orderId: A}] and incompleteOrders [B, C], leaves A unsynced and not
        // stored, and B and C synced but incomplete, giving Outcome(2, 1). An ID listed as
        // incomplete that is also rejected or failed counts only as not stored.
        for (Order order : (List<Order>) sent) {
            boolean notStored = notStoredIds.contains(order.getOrderId());
            // Starts true and is cleared only when the fee check passes, so the client sees an
            // order as incomplete exactly when fee reports MISSING_FEE.
            boolean clientIncomplete = true;
            if (notStored) {
                OrderIntegrity.INSTANCE.setNotOnServer(order, true);
                order.setSynced(false);
                notStoredCount++;
                // Only the last six characters of the order ID are logged.
                Log.w(TAG, "服务端未收下 orderId=" + StringsKt.takeLast(order.getOrderId(), 6) + "，留在手机并提示需核对");
            } else {
                OrderIntegrity orderIntegrity = OrderIntegrity.INSTANCE;
                orderIntegrity.setNotOnServer(order, false);
                order.setSynced(true);
                boolean serverIncomplete = incompleteIds.contains(order.getOrderId());
                // The server flag is reset before fee(order) is read and set to the server's value
                // afterwards, so the previous flag is not in place during the client-side check.
                orderIntegrity.setServerIncomplete(order, false);
                if (orderIntegrity.fee(order) != OrderIntegrity.Fee.MISSING_FEE) {
                    clientIncomplete = false;
                }
                // The server's view wins; a disagreement is only logged
                if (serverIncomplete != clientIncomplete) {
                    String shortId = StringsKt.takeLast(order.getOrderId(), 6);
                    String serverLabel = "完整";
                    String clientLabel = clientIncomplete ? "缺收费" : serverLabel;
                    if (serverIncomplete) {
                        serverLabel = "缺收费";
                    }
                    StringBuilder sb = new StringBuilder("【完整性差异】orderId=");
                    sb.append(shortId);
                    sb.append(" 客户端=");
                    sb.append(clientLabel);
                    sb.append(" 服务端=");
                    sb.append(serverLabel);
                    sb.append("，以服务端为准");
                    Log.w(TAG, sb.toString());
                }
                orderIntegrity.setServerIncomplete(order, serverIncomplete);
                if (serverIncomplete) {
                    incompleteCount++;
                }
            }
        }
        // A summary is logged only when the batch has an incomplete or not-stored order.
        if (incompleteCount > 0 || notStoredCount > 0) {
            StringBuilder summary = new StringBuilder("服务端回写：本批 ").append(sent.size()).append(" 单，不完整 ").append(incompleteCount).append(" 单，未收下 ");
            summary.append(notStoredCount);
            summary.append(" 单");
            Log.i(TAG, summary.toString());
        }
        return new Outcome(incompleteCount, notStoredCount);
    }
}

/*
 * Collects remediation items in insertion order and reports whether each one has reached
 * REMEDIATED or REMEDIATE_FAILED. It also keeps the three callbacks given at construction.
 */
package com.elralio.aide.ui.order;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function1;

import com.elralio.aide.service.ocr.AggregationResult;
import java.util.ArrayList;
import java.util.List;

public final class RemediationQueue {
    private AggregationResult finalAggResult;
    private final Function2 onItemFailed;
    private final Function2 onItemRemediated;
    private final Function1 onQueueEmpty;
    private final String TAG = "RemediationQueue";
    private final List<RemediationItem> items = new ArrayList();

    public RemediationQueue(RemediationSuccessLogger onItemRemediated, RemediationFailureLogger onItemFailed, RemediationCompleteAction onQueueEmpty) {
        this.onItemRemediated = onItemRemediated;
        this.onItemFailed = onItemFailed;
        this.onQueueEmpty = onQueueEmpty;
    }

    /**
     * Appends every given item, duplicates included, without clearing what was there before, so
     * repeated calls grow the queue.
     */
    public final void addItems(ArrayList list) {
        items.addAll(list);
    }

    // True only when the queue has items and every one of them has finished, successfully or not.
    public final boolean isAllProcessed() {
        // An empty queue counts as not processed, so a caller waiting on this cannot finish before
        // any item is added.
        if (items.isEmpty()) {
            return false;
        }
        for (RemediationItem item : items) {
            if (item.getState() != RemediateState.REMEDIATED && item.getState() != RemediateState.REMEDIATE_FAILED) {
                return false;
            }
        }
        return true;
    }
}

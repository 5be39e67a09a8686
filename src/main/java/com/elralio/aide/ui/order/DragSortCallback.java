/*
 * Drag-to-reorder rules for the list behind OrderImageAdapter, which mixes ImageSource items with
 * AddPlaceholder entries. onMove performs each move on the list from getItems and hands it back
 * through setItems, and canDropOver vets drop targets. onSelectedChanged enlarges and lifts a view
 * when actionState is 2 (drag), and clearView restores the view, then passes a copy of the items to
 * onDragComplete. Items move left and right only; there is no swipe.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DragSortCallback extends ItemTouchHelper.SimpleCallback {
    /**
     * h edits the list returned by getItems with remove and add, so that list must be mutable.
     */
    private final OrderImageAdapter adapter;
    private final Function1<? super List<?>, Unit> onDragComplete;

    public DragSortCallback(OrderImageAdapter adapter, UpdateListMapper onDragComplete) {
        super(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        this.adapter = adapter;
        this.onDragComplete = onDragComplete;
    }

    /**
     * Refuses only a target holding an AddPlaceholder at any index other than the last one; -1
     * or out-of-range positions are accepted here and left for h to reject.
     */
    @Override
    public final boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(current, "current");
        Intrinsics.checkNotNullParameter(target, "target");
        List items = this.adapter.getItems();
        int targetPos = target.getBindingAdapterPosition();
        if (targetPos != -1 && targetPos < items.size() && (items.get(targetPos) instanceof AddPlaceholder) && targetPos != items.size() - 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == 2 && viewHolder != null) {
            View view = viewHolder.itemView;
            if (view != null) {
                view.setScaleX(1.1f);
                view.setScaleY(1.1f);
                view.setElevation(8.0f);
                view.setAlpha(0.9f);
            }
        }
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Undoes the scale, elevation and alpha set in onSelectedChanged, then calls onDragComplete once for the
        // finished drag.
        super.clearView(recyclerView, viewHolder);
        View view = viewHolder.itemView;
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setElevation(0.0f);
        view.setAlpha(1.0f);
        this.onDragComplete.invoke(new ArrayList<>(this.adapter.getItems()));
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // A placeholder is never moved. For example, moving index 0 to 2 in [A, B, C, D] removes A
        // to give [B, C, D], then inserts it at 2, giving [B, C, A, D].
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from == -1 || to == -1) {
            return false;
        }
        List items = this.adapter.getItems();
        if (from >= items.size() || to >= items.size()) {
            return false;
        }
        if (items.get(from) instanceof AddPlaceholder) {
            return false;
        }
        if ((items.get(to) instanceof AddPlaceholder) && to != items.size() - 1) {
            return false;
        }
        if ((items.get(to) instanceof AddPlaceholder) && to == items.size() - 1) {
            // Dropped on the trailing placeholder: insert just before it so it stays last
            ImageSource src = (ImageSource) items.remove(from);
            items.add(items.size() - 1, src);
            this.adapter.setItems(items);
            return true;
        }
        ImageSource src2 = (ImageSource) items.remove(from);
        items.add(to, src2);
        this.adapter.setItems(items);
        return true;
    }

    /** Swiping is off (no swipe directions), so this is never called. */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

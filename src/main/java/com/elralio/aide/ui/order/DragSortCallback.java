/*
 * Drag-to-reorder rules for the list behind OrderImageAdapter, which mixes ImageSource items with
 * AddPlaceholder entries. h performs each move on the list from getItems and hands it back through
 * setItems, and a vets drop targets. i enlarges and lifts a view when actionState is 2, and b
 * restores the view, then passes the items through r7.u_2.n0 to onDragComplete.
 */
package com.elralio.aide.ui.order;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.d1_2;
import androidx.recyclerview.widget.j3_2;

import java.util.List;

public final class DragSortCallback extends d1_2 {
    /**
     * h edits the list returned by getItems with remove and add, so that list must be mutable.
     */
    private final OrderImageAdapter adapter;
    private final d8.l_2 onDragComplete;

    public DragSortCallback(OrderImageAdapter adapter, FieldSelector onDragComplete) {
        this.adapter = adapter;
        this.onDragComplete = onDragComplete;
    }

    /**
     * Refuses only a target holding an AddPlaceholder at any index other than r2.c_2.q(items); -1
     * or out-of-range positions are accepted here and left for h to reject.
     */
    @Override
    public final boolean a(RecyclerView recyclerView, j3_2 current, j3_2 target) {
        j2.b_2.q(recyclerView, "recyclerView");
        j2.b_2.q(current, "current");
        j2.b_2.q(target, "target");
        List items = this.adapter.getItems();
        int targetPos = target.c();
        if (targetPos != -1 && targetPos < items.size() && (items.get(targetPos) instanceof AddPlaceholder) && targetPos != r2.c_2.q(items)) {
            return false;
        }
        return true;
    }

    @Override
    public final void i(j3_2 viewHolder, int actionState) {
        super.i(viewHolder, actionState);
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
    public final void b(RecyclerView recyclerView, j3_2 viewHolder) {
        j2.b_2.q(recyclerView, "recyclerView");
        j2.b_2.q(viewHolder, "viewHolder");
        // Undoes the scale, elevation and alpha set in i, then calls onDragComplete once for the
        // finished drag.
        super.b(recyclerView, viewHolder);
        View view = viewHolder.itemView;
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setElevation(0.0f);
        view.setAlpha(1.0f);
        this.onDragComplete.invoke(r7.u_2.n0(this.adapter.getItems()));
    }

    @Override
    public final boolean h(RecyclerView recyclerView, j3_2 viewHolder, j3_2 target) {
        j2.b_2.q(recyclerView, "recyclerView");
        j2.b_2.q(viewHolder, "viewHolder");
        // A placeholder is never moved. For example, moving index 0 to 2 in [A, B, C, D] removes A
        // to give [B, C, D], then inserts it at 2, giving [B, C, A, D].
        int from = viewHolder.c();
        int to = target.c();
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
        if ((items.get(to) instanceof AddPlaceholder) && to != r2.c_2.q(items)) {
            return false;
        }
        if ((items.get(to) instanceof AddPlaceholder) && to == r2.c_2.q(items)) {
            // Dropped on the trailing placeholder: insert just before it so it stays last
            ImageSource src = (ImageSource) items.remove(from);
            items.add(r2.c_2.q(items), src);
            this.adapter.setItems(items);
            return true;
        }
        ImageSource src2 = (ImageSource) items.remove(from);
        items.add(to, src2);
        this.adapter.setItems(items);
        return true;
    }
}

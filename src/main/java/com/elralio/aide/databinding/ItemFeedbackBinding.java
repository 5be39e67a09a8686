/*
 * Binds one feedback history row. inflate creates the card detached and optionally adds it to a
 * parent. bind then finds six children by id, failing on the first absent one, and hands them to
 * the private constructor.
 */
package com.elralio.aide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elralio.aide.LayoutIds;
import com.elralio.aide.ViewIds;

/**
 * View binding for item_feedback_card, one row of the feedback history list.
 */
public final class ItemFeedbackBinding implements ViewBinding {
    /**
     * Held as a plain View, so the card's root may be of any type, and bind performs no cast on
     * it.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvLatestReply;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;
    /**
     * A plain View rather than a TextView, so bind applies no cast to it.
     */
    @NonNull
    public final View viewUnreadDot;

    private ItemFeedbackBinding(@NonNull View rootView, @NonNull TextView tvContent,
            @NonNull TextView tvLatestReply, @NonNull TextView tvStatus, @NonNull TextView tvTime,
            @NonNull TextView tvType, @NonNull View viewUnreadDot) {
        this.rootView = rootView;
        this.tvContent = tvContent;
        this.tvLatestReply = tvLatestReply;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.viewUnreadDot = viewUnreadDot;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument form here, so callers always pass a parent, which must be non-null
     * when attachToParent is true.
     */
    @NonNull
    public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.item_feedback_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child; the first missing one is reported by its resource name.
     */
    @NonNull
    public static ItemFeedbackBinding bind(@NonNull View rootView) {
        // The order matches the constructor's parameters: the five TextViews at indices 0 to 4,
        // and viewUnreadDot at 5.
        int[] ids = {ViewIds.tvContent, ViewIds.tvLatestReply, ViewIds.tvStatus, ViewIds.tvTime,
                ViewIds.tvType, ViewIds.viewUnreadDot};
        View[] v = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            v[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (v[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // Any of v[0] to v[4] that is not a TextView throws ClassCastException here.
        return new ItemFeedbackBinding(rootView, (TextView) v[0], (TextView) v[1], (TextView) v[2],
                (TextView) v[3], (TextView) v[4], v[5]);
    }
}

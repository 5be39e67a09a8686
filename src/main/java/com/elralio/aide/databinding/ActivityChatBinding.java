/*
 * Wraps activity_chat's root without looking up any children, so unlike the other bindings it
 * never fails on a missing view and accepts any root type.
 */
package com.elralio.aide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elralio.aide.LayoutIds;

/**
 * View binding for activity_chat. ChatActivity reads only the root view.
 */
public final class ActivityChatBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Private, so inflate is the only way to get an instance; there is no bind for an existing
     * view.
     */
    private ActivityChatBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated detached; a true attachToParent then calls addView on parent, which must be
        // non-null.
        View root = inflater.inflate(LayoutIds.activity_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityChatBinding(root);
    }
}

/*
 * Routes a click to one InviteFragment action, chosen by the integer code given at construction,
 * so a single listener class can serve several buttons. Each click runs exactly one action and
 * then returns.
 */
package com.elralio.aide.ui.profile;

import android.view.View;

import com.elralio.aide.data.remote.ApiService;

import kotlin.jvm.internal.Intrinsics;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;

    public final InviteFragment fragment;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InviteFragment fragment = this.fragment;
        // Action 0 goes back, 1 reloads the invite, 2 copies the invite text, and 3 opens the share
        // poster.
        // Any value not listed falls to default and submits the bind.
        switch (action) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getParentFragmentManager().popBackStack();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadInvite();
                return;
            }
            case 2: {
                fragment.copyInviteText();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ApiService apiService = fragment.apiService;
                // The poster opens only after the fragment's apiService has been injected. Before
                // that, the click throws instead. The poster receives the fragment's marginLoader
                // and the clicked view.
                if (apiService == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("apiService");
                    throw null;
                }

                fragment.openSharePoster(fragment.marginLoader, view);

                return;
            }
            default: {
                fragment.submitBind();
                return;
            }
        }
    }

    /**
     * Argument order is fragment then action, the reverse of the field assignments below.
     */
    public ProfileClickListener(InviteFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

}

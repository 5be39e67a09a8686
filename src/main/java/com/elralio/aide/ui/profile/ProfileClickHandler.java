/*
 * One click listener class covers two actions, chosen by which constructor set kind. Kind 0 passes
 * the stored boolean to SharePosterDialog.onAmountModeSelected. Kind 1 runs a
 * DismissAndRefreshAction only while the busy flag is false.
 */
package com.elralio.aide.ui.profile;

import android.view.View;

public final class ProfileClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public ProfileClickHandler(SharePosterDialog owner, boolean selected) {
        this.kind = 0;
        this.target = owner;
        this.flag = selected;
    }

    public ProfileClickHandler(boolean busy, DismissAndRefreshAction onClick) {
        this.kind = 1;
        this.flag = busy;
        this.target = onClick;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 takes the default branch, so target must then be a
        // DismissAndRefreshAction or the cast fails.
        switch (this.kind) {
            case 0:
                ((SharePosterDialog) this.target).onAmountModeSelected(this.flag);
                break;
            default:
                DismissAndRefreshAction onClick = (DismissAndRefreshAction) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onClick, "$onClick");
                // A click while busy is true does nothing.
                if (!this.flag) {
                    onClick.invoke();
                    break;
                }
                break;
        }
    }
}

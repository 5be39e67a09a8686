/*
 * Forwards a click to the owning SharePosterDialog's onPickSelected, passing the fixed index this
 * listener was built with.
 */
package com.elralio.aide.ui.profile;

import android.view.View;

public final class CaptionPickClickListener implements View.OnClickListener {
    public final SharePosterDialog owner;
    public final int index;

    public CaptionPickClickListener(SharePosterDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onPickSelected(this.index);
    }
}

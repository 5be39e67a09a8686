package com.elralio.aide.ui.profile;

import android.view.View;

public final class ProfileActionClickListener2 implements View.OnClickListener {
    public final SharePosterDialog owner;
    public final int index;

    public ProfileActionClickListener2(SharePosterDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        this.owner.onPickSelected(this.index);
    }
}

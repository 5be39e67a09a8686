package com.elralio.aide.ui.knowledge;

import android.view.View;

/**
 * One listener class serves three buttons, and action chooses the handler. Any action other than 0
 * or 1 runs lambda3.
 */
public final class AskClickListener implements View.OnClickListener {
    public final int action;
    public final AskFragment fragment;

    public AskClickListener(AskFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AskFragment.onViewCreated$lambda1(this.fragment);
                break;
            case 1:
                AskFragment.onViewCreated$lambda2(this.fragment);
                break;
            default:
                AskFragment.onViewCreated$lambda3(this.fragment);
                break;
        }
    }
}

package com.elralio.aide.ui.feedback;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int clickType;
    public final FeedbackEditFragment owner;

    public ClickDispatcher(FeedbackEditFragment feedbackEditFragment, int i) {
        this.clickType = i;
        this.owner = feedbackEditFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        FeedbackEditFragment feedbackEditFragment = this.owner;
        // Several views share this one listener class, and clickType selects the action. Any value
        // other than 0, 1 or 2 runs lambda$11.
        switch (this.clickType) {
            case 0:
                // The draft is saved before q().q0() runs.
                feedbackEditFragment.saveDraft();
                feedbackEditFragment.q().q0();
                return;
            case 1:
                FeedbackEditFragment.onViewCreated$lambda$9(feedbackEditFragment);
                return;
            case 2:
                FeedbackEditFragment.onViewCreated$lambda$10(feedbackEditFragment);
                return;
            default:
                FeedbackEditFragment.onViewCreated$lambda$11(feedbackEditFragment);
                return;
        }
    }
}

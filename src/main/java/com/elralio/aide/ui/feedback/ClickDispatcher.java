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
        // other than 0, 1 or 2 submits.
        switch (this.clickType) {
            case 0:
                // The draft is saved before the page is popped.
                feedbackEditFragment.saveDraft();
                feedbackEditFragment.getParentFragmentManager().popBackStack();
                return;
            case 1:
                feedbackEditFragment.openImagePicker();
                return;
            case 2:
                feedbackEditFragment.retryFailedUpload();
                return;
            default:
                feedbackEditFragment.submit();
                return;
        }
    }
}

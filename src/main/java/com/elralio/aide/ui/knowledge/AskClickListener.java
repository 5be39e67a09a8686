package com.elralio.aide.ui.knowledge;

import android.view.View;

/**
 * One listener class serves three buttons, and action chooses the handler. Any action other than 0
 * or 1 toggles the voice question.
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
                this.fragment.askTypedQuestion();
                break;
            case 1:
                this.fragment.pickConfirmScreenshot();
                break;
            default:
                this.fragment.toggleVoiceQuestion();
                break;
        }
    }
}

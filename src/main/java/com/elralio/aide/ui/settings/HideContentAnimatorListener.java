/*
 * Hides a view when an animation ends, then sets its layout height back to wrap content so the
 * view measures itself again the next time it is shown.
 */
package com.elralio.aide.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideContentAnimatorListener extends AnimatorListenerAdapter {
    final View content;

    public HideContentAnimatorListener(View view) {
        this.content = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.content.setVisibility(View.GONE);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, replacing any fixed pixel height the view
        // had.
        this.content.getLayoutParams().height = -2;
    }
}

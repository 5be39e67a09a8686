/*
 * Sets a view's layout height back to wrap content (-2, LayoutParams.WRAP_CONTENT) when an
 * animation ends; unlike HideContentAnimatorListener, it leaves the view's visibility as it is.
 */
package com.elralio.aide.ui.settings;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ResetHeightAnimatorListener extends AnimatorListenerAdapter {
    final View content;

    public ResetHeightAnimatorListener(View view) {
        this.content = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.content.getLayoutParams().height = -2;
    }
}

/*
 * Animator listener that shows or hides a scrim view around an animation. When showing, the view
 * becomes VISIBLE as the animation starts. When hiding, it becomes INVISIBLE only once the
 * animation ends, so the scrim stays on screen for the whole run either way.
 */
package app.fabtransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.transformation.FabTransformationScrimBehavior;

public final class FabScrimAnimationListener extends AnimatorListenerAdapter {

    /**
     * True when the animation reveals the scrim, false when it hides it.
     */
    final boolean visible;

    final View scrimView;

    final FabTransformationScrimBehavior behavior;

    public FabScrimAnimationListener(FabTransformationScrimBehavior behavior, boolean visible, View scrimView) {
        this.behavior = behavior;
        this.visible = visible;
        this.scrimView = scrimView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!visible) {
            scrimView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        if (visible) {
            scrimView.setVisibility(View.VISIBLE);
        }
    }
}

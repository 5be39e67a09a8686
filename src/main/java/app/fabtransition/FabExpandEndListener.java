/*
 * Animator listener that, when an animation ends, passes its stored
 * ExpandableTransformationBehavior to that class's static method y. It does nothing when the
 * animation starts, repeats or is cancelled.
 */
package app.fabtransition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.transformation.ExpandableTransformationBehavior;

public final class FabExpandEndListener extends AnimatorListenerAdapter {
    final ExpandableTransformationBehavior behavior;

    public FabExpandEndListener(ExpandableTransformationBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ExpandableTransformationBehavior.y(behavior);
    }
}

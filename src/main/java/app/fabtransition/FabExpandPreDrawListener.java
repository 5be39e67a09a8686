/*
 * One-shot pre-draw listener. On the first pre-draw pass after it is registered, it removes itself
 * from the view's tree observer. Then, if w of the behavior equals the state captured at
 * construction, it calls the behavior's x with the fab, the view, f of the fab and false.
 */
package app.fabtransition;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

import expandable.ExpandableFab;

public final class FabExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final ExpandableBehavior behavior;

    final View view;

    final int expectedState;

    final ExpandableFab fab;

    public FabExpandPreDrawListener(ExpandableBehavior behavior, View view, int expectedState, ExpandableFab fab) {
        this.behavior = behavior;
        this.view = view;
        this.expectedState = expectedState;
        this.fab = fab;
    }

    @Override
    public final boolean onPreDraw() {
        // Removing the listener first means the check runs at most once for each registration,
        // even though every later frame also fires pre-draw.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (ExpandableBehavior.w(behavior) == expectedState) {
            // The fab is cast to both View and FloatingActionButton, so the object passed in must
            // be both, or this line throws ClassCastException.
            behavior.x((View) fab, view, ((FloatingActionButton) fab).f(), false);
        }
        // Returning false cancels the drawing pass that is under way.
        return false;
    }
}

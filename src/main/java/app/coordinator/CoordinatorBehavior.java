/*
 * Supplies default hooks for a coordinator-layout behaviour: every boolean hook returns false and
 * every void hook does nothing, so subclasses override only what they need. Two defaults differ: p
 * reports the whole offered scroll as consumed, and s returns the empty saved state.
 */
package app.coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean e(View view, Rect rect) {
        return false;
    }

    public boolean f(View view, View view2) {
        return false;
    }

    public void g(CoordinatorLayout.LayoutParams params) {
    }

    public boolean h(CoordinatorLayout coordinatorLayout, View view, View view2) {
        return false;
    }

    public void i() {
    }

    public void j() {
    }

    public boolean k(CoordinatorLayout coordinatorLayout, View view, MotionEvent motionEvent) {
        return false;
    }

    public boolean l(CoordinatorLayout coordinatorLayout, View view, int i) {
        return false;
    }

    public boolean m(CoordinatorLayout coordinatorLayout, View view, int i, int j, int k) {
        return false;
    }

    public boolean n(View view) {
        return false;
    }

    public void o(View view, View target, int i, int[] consumed, int j) {
    }

    /**
     * Adds dx and dy to consumed[0] and consumed[1], so the default claims all of the offered
     * scroll; with consumed {0, 0}, dx 5 and dy -3 it ends as {5, -3}. The array needs at least
     * two slots.
     */
    public void p(CoordinatorLayout coordinatorLayout, View view, int i, int dx, int dy, int[] consumed) {
        consumed[0] = consumed[0] + dx;
        consumed[1] = consumed[1] + dy;
    }

    public void q(CoordinatorLayout coordinatorLayout, View view) {
    }

    public void r(View view, Parcelable parcelable) {
    }

    public Parcelable s(View view) {
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean t(View view, int i, int j) {
        return false;
    }

    public void u(View view, View target, int i) {
    }

    public boolean v(View view, MotionEvent motionEvent) {
        return false;
    }
}

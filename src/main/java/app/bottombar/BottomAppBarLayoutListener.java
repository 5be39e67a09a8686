/*
 * Runs once after a view's layout: it hands a value fetched through the stored bottom app bar
 * behavior to a helper check, then unregisters.
 */
package app.bottombar;

import android.view.View;

import com.google.android.material.bottomappbar.BottomAppBar;

import dedup.DedupHelpers;

public final class BottomAppBarLayoutListener implements View.OnLayoutChangeListener {
    final BottomAppBar.Behavior behavior;

    public BottomAppBarLayoutListener(BottomAppBar.Behavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        DedupHelpers.requireNull(BottomAppBar.Behavior.x(this.behavior).get());
        // Unregistering after the check keeps later layout passes from running it again.
        v.removeOnLayoutChangeListener(this);
    }
}

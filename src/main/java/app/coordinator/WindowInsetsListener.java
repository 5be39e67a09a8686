/*
 * Passes each insets object it receives to the layout's w method and returns that same object
 * unchanged, so nothing is consumed here.
 */
package app.coordinator;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import n0.d3_2;
import n0.f0_2;

public final class WindowInsetsListener implements f0_2 {
    final CoordinatorLayout layout;

    public WindowInsetsListener(CoordinatorLayout coordinatorLayout) {
        this.layout = coordinatorLayout;
    }

    @Override
    public final d3_2 a(View view, d3_2 insets) {
        this.layout.w(insets);
        return insets;
    }
}

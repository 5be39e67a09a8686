/*
 * An insets callback that grows the bottom navigation view's padding by the window's system-bar
 * insets. The bottom inset always goes to the bottom, while the left and right insets go to start
 * and end according to layout direction.
 */
package app.navigation;

import android.view.View;

import app.compat.ViewHelper;
import app.compat.ViewStatics;
import app.compat.WindowInsetsWrapper;
import app.insets.InsetsCallback;
import app.insets.PaddingState;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * 导航边距监听器
 */
public final class NavInsetsListener implements InsetsCallback {

    final BottomNavigationView bottomNavigationView;

    @Override
    public final WindowInsetsWrapper onApplyInsets(View view, WindowInsetsWrapper windowInsets, PaddingState relativePadding) {
        // The padding state passed in is changed in place, and the view's padding is then set from
        // it.
        relativePadding.bottom += windowInsets.getBottomInset();
        int state = ViewStatics.state;
        // Direction 1 is RTL, where the right inset belongs to the start side: left 0, right 48
        // adds 48 to start.
        boolean isLayoutRtl = ViewHelper.getLayoutDirection(view) == 1;
        int paddingStart = windowInsets.getLeftInset();
        int paddingEnd = windowInsets.getRightInset();
        relativePadding.start += isLayoutRtl ? paddingEnd : paddingStart;
        relativePadding.end += isLayoutRtl ? paddingStart : paddingEnd;
        ViewHelper.setPaddingRelative(view, relativePadding.start, relativePadding.top, relativePadding.end, relativePadding.bottom);
        // The same insets object is returned, so the insets are not consumed here.
        return windowInsets;
    }

    public NavInsetsListener(BottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }
}

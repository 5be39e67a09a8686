/*
 * Clips a view to an outline covering its full bounds from the top-left corner, with the shape
 * chosen by the code fixed at construction.
 */
package com.elralio.aide.ui.auth;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class ShapeOutlineProvider extends ViewOutlineProvider {
    // 0 draws an oval, any other value a rounded rectangle.
    public final int shape;

    public ShapeOutlineProvider(int shape) {
        this.shape = shape;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        switch (this.shape) {
            case 0:
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
                return;
            case 1:
                // The radius 8 is in pixels, not dp, so a 100 by 40 view gets 8 px corners
                // whatever the screen density.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8.0f);
                return;
            default:
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 8.0f);
                return;
        }
    }
}

/*
 * Wraps a context in the theme named by the view's materialThemeOverlay attribute, so widgets can
 * be inflated with overlay styling. If no overlay is set, or the context already uses that theme,
 * the original context is returned. Otherwise the view's own android:theme (or app theme) is
 * reapplied on top, so it keeps precedence over the overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

/**
 * 主题应用器
 */
public abstract class ThemeOverlay {

    /**
     * Order matters: index 0, android:theme, is preferred, and index 1 is used only when it is
     * absent.
     */
    private static final int[] themeAttrs = {
            android.R.attr.theme,
            R.attr.theme
    };

    /**
     * 应用覆盖主题
     */
    public static Context wrapWithOverlay(Context contextThemeWrapper, AttributeSet attributeSet, int defaultStyleAttr, int defaultStyleRes) {
        TypedArray typedArray = contextThemeWrapper.obtainStyledAttributes(attributeSet, overlayAttrs, defaultStyleAttr, defaultStyleRes);
        int overlayResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        boolean hasOverlay = overlayResId != 0;
        // Checking the theme resource id avoids wrapping the same overlay twice when nested views
        // pass an already-wrapped context.
        boolean alreadyWrapped = contextThemeWrapper instanceof ContextThemeWrapper
                && ((ContextThemeWrapper) contextThemeWrapper).getThemeResId() == overlayResId;
        if (!hasOverlay || alreadyWrapped) {
            return contextThemeWrapper;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(contextThemeWrapper, overlayResId);
        TypedArray themeArray = contextThemeWrapper.obtainStyledAttributes(attributeSet, themeAttrs);
        int resId1 = themeArray.getResourceId(0, 0);
        int resId2 = themeArray.getResourceId(1, 0);
        themeArray.recycle();
        int resId = resId1;
        if (resId1 == 0) {
            resId = resId2;
        }
        if (resId != 0) {
            // With force set to true, the view's explicit theme overrides any attributes the
            // overlay also defines.
            themedContext.getTheme().applyStyle(resId, true);
        }
        return themedContext;
    }

    private static final int[] overlayAttrs = new int[]{
            R.attr.materialThemeOverlay
    };

    public ThemeOverlay() {
    }
}

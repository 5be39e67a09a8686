/*
 * Lays out bottom-navigation items in a single row whose width is the sum of per-item widths
 * chosen in onMeasure. onMeasure fills itemWidths for every child, giving 0 to gone ones, then
 * measures each child at exactly that width. When labels are restricted and horizontal translation
 * is on, the selected item gets a wider slot; otherwise all slots are equal. onLayout places
 * children edge to edge from the start side using those measured widths, so it depends on
 * measuring having run first.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.menu.h_2;

import app.compat.ViewHelper;
import app.compat.ViewStatics;
import app.navbar.BaseNavMenuView;
import app.res.Dimens;

import java.util.ArrayList;
import java.util.List;

public final class NavMenuView extends BaseNavMenuView {
    /**
     * One width per child index, rebuilt on every measure pass; gone children get 0.
     */
    private final List<Integer> itemWidths;
    private boolean horizontalTranslationEnabled;
    private final int maxInactiveItemWidth;
    /**
     * Holds the navItemMinWidth dimension; in the shifting scheme this much width is reserved for
     * each other item before the active item is capped.
     */
    private final int itemPadding;
    private final int maxActiveItemWidth;
    private final int minActiveItemWidth;

    public final boolean isHorizontalTranslationEnabled() {
        return this.horizontalTranslationEnabled;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // 8 is View.GONE. Visible children fill the full height and are placed left to right, or
        // right to left when direction 1 (RTL) applies.
        int childCount = this.getChildCount();
        int width = r - l;
        int height = b - t;
        int usedWidth = 0;

        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            if (child.getVisibility() != 8) {
                int state = ViewStatics.state;
                if (ViewHelper.getLayoutDirection(this) == 1) {
                    int right = width - usedWidth;
                    int left = right - child.getMeasuredWidth();
                    child.layout(left, 0, right, height);
                } else {
                    child.layout(usedWidth, 0, child.getMeasuredWidth() + usedWidth, height);
                }

                usedWidth += child.getMeasuredWidth();
            }
        }

    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        h_2 menu = this.getMenu();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // size is the length of the list menu.s() returns, which can differ from childCount. The
        // width arithmetic below uses size, while the loops walk the children.
        int size = menu.s().size();
        int childCount = this.getChildCount();
        int heightSpec = MeasureSpec.getSize(heightMeasureSpec);
        int totalWidth = 0;
        this.itemWidths.clear();
        // 1073741824 is MeasureSpec.EXACTLY, so every child is measured at exactly the parent's
        // height.
        int height = MeasureSpec.makeMeasureSpec(heightSpec, 1073741824);
        boolean labelRestricted = false;
        int childWidth;
        int itemWidth;
        int i;
        View child;
        // Mode -1 means labels are restricted only when there are more than 3 items; any other
        // mode restricts them only when it equals 0.
        if (this.getLabelVisibilityMode() != -1) {
            labelRestricted = this.getLabelVisibilityMode() == 0;
        } else if (size > 3) {
            labelRestricted = true;
        }

        if (labelRestricted && this.horizontalTranslationEnabled) {
            View activeView = this.getChildAt(this.getSelectedItemPosition());
            childWidth = this.minActiveItemWidth;
            if (activeView.getVisibility() != 8) {
                // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so the active item may report any
                // width up to maxActiveItemWidth, and is then raised to at least
                // minActiveItemWidth.
                activeView.measure(MeasureSpec.makeMeasureSpec(this.maxActiveItemWidth, Integer.MIN_VALUE), height);
                childWidth = Math.max(childWidth, activeView.getMeasuredWidth());
            }

            int accessibleItemCount = size - (activeView.getVisibility() != 8 ? 1 : 0);
            // Example: width 1080, 4 other items, padding 56, active measured 120, max 168 gives
            // active 120. That leaves 960 for the rest: min(240, maxInactive 96) = 96 each, with
            // 576 left over.
            itemWidth = Math.min(width - this.itemPadding * accessibleItemCount, Math.min(childWidth, this.maxActiveItemWidth));
            i = width - itemWidth;
            // A count of 0 is replaced by 1 to avoid dividing by zero.
            int inactiveItemWidth = Math.min(i / (accessibleItemCount != 0 ? accessibleItemCount : 1), this.maxInactiveItemWidth);
            int activeItemExtra = i - accessibleItemCount * inactiveItemWidth;

            for (int j = 0; j < childCount; ++j) {
                int actualWidth = 0;
                View childView = this.getChildAt(j);
                if (childView.getVisibility() != 8) {
                    actualWidth = inactiveItemWidth;
                    if (j == this.getSelectedItemPosition()) {
                        actualWidth = itemWidth;
                    }

                    // The leftover is handed out one pixel at a time to the earliest visible
                    // children, the active one included, until it runs out.
                    if (activeItemExtra > 0) {
                        ++actualWidth;
                        --activeItemExtra;
                    }
                }

                this.itemWidths.add(actualWidth);
            }
        } else {
            // Equal slots: width 1001, 3 items, max 400 gives 333 each with 2 left over, so the
            // first two visible children get 334.
            i = Math.min(width / (size != 0 ? size : 1), this.maxActiveItemWidth);
            itemWidth = width - size * i;

            for (int j = 0; j < childCount; ++j) {
                childWidth = 0;
                child = this.getChildAt(j);
                if (child.getVisibility() != 8) {
                    childWidth = i;
                    if (itemWidth > 0) {
                        childWidth = i + 1;
                        --itemWidth;
                    }
                }

                this.itemWidths.add(childWidth);
            }
        }

        childWidth = 0;

        // childWidth is reused as the child index and i as the child count. Each visible child is
        // measured exactly at its slot, its layout params take that width, and the widths are
        // summed.
        for (i = childCount; childWidth < i; ++childWidth) {
            child = this.getChildAt(childWidth);
            ViewGroup.LayoutParams params;
            if (child.getVisibility() != 8) {
                child.measure(MeasureSpec.makeMeasureSpec(this.itemWidths.get(childWidth).intValue(), 1073741824), height);
                params = child.getLayoutParams();
                params.width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }

        // The measured width is the sum of the children, and the height is the spec size whatever
        // the spec mode.
        this.setMeasuredDimension(totalWidth, heightSpec);
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.horizontalTranslationEnabled = enabled;
    }

    public NavMenuView(Context context) {
        super(context);
        itemWidths = new ArrayList<>();
        // The view wraps its content (-2) and is centered (gravity 17, CENTER), so a row narrower
        // than the parent sits in the middle.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = 17;
        this.setLayoutParams(params);
        Resources res = this.getResources();
        maxInactiveItemWidth = res.getDimensionPixelSize(Dimens.navItemMaxWidth);
        itemPadding = res.getDimensionPixelSize(Dimens.navItemMinWidth);
        maxActiveItemWidth = res.getDimensionPixelSize(Dimens.navActiveItemMaxWidth);
        minActiveItemWidth = res.getDimensionPixelSize(Dimens.navActiveItemMinWidth);
    }
}

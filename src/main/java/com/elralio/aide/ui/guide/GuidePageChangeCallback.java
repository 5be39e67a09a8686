/*
 * Switches the guide's next button text between a start label on the last page and a next label on
 * every other page as the pager selects pages.
 */
package com.elralio.aide.ui.guide;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import androidx.viewpager2.widget.ViewPager2;

public final class GuidePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    final MaterialButton btnNext;
    final List<GuidePage> pages;

    public GuidePageChangeCallback(MaterialButton btnNext, List<GuidePage> pages) {
        this.btnNext = btnNext;
        this.pages = pages;
    }

    @Override
    public final void onPageSelected(int position) {
        // With five pages, position 4 equals size-1 and shows the start label, while positions 0
        // to 3 show the next label.
        this.btnNext.setText(position == this.pages.size() - 1 ? "开始使用" : "下一步");
    }
}

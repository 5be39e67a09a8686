/*
 * Supplies ViewPager2 with one GuidePageFragment per GuidePage. Each page's fields are passed
 * through a Bundle, so the system can recreate the fragment from its arguments alone.
 */
package com.elralio.aide.ui.guide;

import android.os.Bundle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public final class GuidePagerAdapter extends FragmentStateAdapter {
    private final List<GuidePage> pages;

    public GuidePagerAdapter(FragmentActivity activity, List<GuidePage> pages) {
        super(activity);
        this.pages = pages;
    }

    @Override
    public final int getItemCount() {
        // The count follows the list size, and createFragment indexes the same list.
        return this.pages.size();
    }

    @Override
    public final GuideActivity.GuidePageFragment createFragment(int position) {
        // position runs from 0 to getItemCount()-1. The keys title, desc and icon must match the
        // ones GuidePageFragment.onCreateView reads.
        GuidePage page = this.pages.get(position);
        GuideActivity.GuidePageFragment fragment = new GuideActivity.GuidePageFragment();
        Bundle args = new Bundle();
        args.putString("title", page.getTitle());
        args.putString("desc", page.getDesc());
        args.putInt("icon", page.getIconRes());
        fragment.setArguments(args);
        return fragment;
    }
}

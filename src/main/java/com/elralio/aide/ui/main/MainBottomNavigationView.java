package com.elralio.aide.ui.main;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * MainActivity's bottom bar: the library's BottomNavigationView, which holds at most five items,
 * taking the six tabs of MainActivity.fragmentFactory.
 */
public class MainBottomNavigationView extends BottomNavigationView {
    private static final int TAB_COUNT = 6;

    public MainBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getMaxItemCount() {
        return TAB_COUNT;
    }
}

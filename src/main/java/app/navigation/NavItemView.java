/*
 * A navigation item view that supplies the layout and default margin resources its base class uses
 * to build the item.
 */
package app.navigation;

import android.content.Context;

import app.navbar.BaseNavItemView;
import app.res.Dimens;
import app.res.Layouts;

/**
 * 底部导航项视图
 */
public final class NavItemView extends BaseNavItemView {

    @Override
    public int getItemLayoutResId() {
        return Layouts.navItem;
    }

    @Override
    public int getItemDefaultMarginResId() {
        return Dimens.navItemMargin;
    }

    public NavItemView(Context context) {
        super(context);
    }
}

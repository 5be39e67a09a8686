package app.navigation;

import app.navbar.BaseNavItemContract;

/**
 * 底部导航项接口
 */
public interface NavItemContract extends BaseNavItemContract {
}

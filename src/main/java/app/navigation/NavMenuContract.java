package app.navigation;

import app.navbar.BaseNavMenuContract;

/**
 * 底部导航菜单接口
 */
public interface NavMenuContract extends BaseNavMenuContract {
}

/*
 * Gson fills menuList from the reply's menuList key; it stays null if the key is missing.
 */
package fensaro.xqsmanager.base;

import java.util.List;

/**
 * Body of the Login reply: the menus granted to the user.
 */
public class LoginResult {
    private List<MenuListBean> menuList;

    public List<MenuListBean> getMenuList() {
        return menuList;
    }
}

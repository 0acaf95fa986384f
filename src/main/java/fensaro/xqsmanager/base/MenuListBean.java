/*
 * Gson fills both fields from keys with the same names; a missing key leaves its field null.
 */
package fensaro.xqsmanager.base;

/**
 * One menu entry the logged-in user may open.
 */
public class MenuListBean {
    private String menuName;
    private String menuUrl;

    public String getMenuName() {
        return menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }
}

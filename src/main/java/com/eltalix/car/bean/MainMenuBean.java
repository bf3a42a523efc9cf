/*
 * A mutable menu entry with a name and one icon string. That string holds either a resource id or
 * an image path.
 */
package com.eltalix.car.bean;

/**
 * A home menu entry. FullMenuIcon is a local resource id when numeric, else an image path.
 */
public class MainMenuBean {
    private String MenuName;
    private String FullMenuIcon;

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    /**
     * Callers must test whether the value is numeric before using it. A value like "12345" is
     * treated as a resource id, while one with letters or slashes is loaded as an image.
     */
    public String getFullMenuIcon() {
        return FullMenuIcon;
    }

    public void setFullMenuIcon(String fullMenuIcon) {
        FullMenuIcon = fullMenuIcon;
    }
}

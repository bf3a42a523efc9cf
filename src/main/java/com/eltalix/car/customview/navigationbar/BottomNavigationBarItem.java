/*
 * An immutable value holder: the bar reads each tab's two drawable ids and its name only through
 * the getters.
 */
package com.eltalix.car.customview.navigationbar;

/**
 * One tab of the bottom bar: its icon, its icon when selected, and its name.
 */
public class BottomNavigationBarItem {
    private int drawableResource;
    private int drawableResourceSelected;
    private String name;

    /**
     * Both ids are Android resource ids. Nothing here checks that they are non-zero or that name
     * is non-null.
     */
    public BottomNavigationBarItem(int drawableResource, int drawableResourceSelected, String name) {
        this.drawableResource = drawableResource;
        this.drawableResourceSelected = drawableResourceSelected;
        this.name = name;
    }

    public int getDrawableResource() {
        return drawableResource;
    }

    public int getDrawableResourceSelected() {
        return drawableResourceSelected;
    }

    public String getName() {
        return name;
    }
}

/*
 * Holds one tab's title and its selected and unselected icon resource ids, handing them back
 * unchanged whenever the tab layout asks for them.
 */
package com.eltalix.car.ui.xcrl.adapter;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of a CommonTabLayout: its title and its icons (0 for none).
 */
public class CarTabEntity implements CustomTabEntity {
    private String title;
    /**
     * Icon for the selected state; unselIcon serves every other state.
     */
    private int selIcon;
    private int unselIcon;

    public CarTabEntity(String title, int selIcon, int unselIcon) {
        this.title = title;
        this.selIcon = selIcon;
        this.unselIcon = unselIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselIcon;
    }
}

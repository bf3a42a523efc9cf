// Stand-in for FlycoTabLayout (com.flyco.tablayout): the data of one CommonTabLayout tab.
package com.flyco.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    /** Icon resource of the selected tab, 0 for none. */
    int getTabSelectedIcon();

    /** Icon resource of the other tabs, 0 for none. */
    int getTabUnselectedIcon();
}

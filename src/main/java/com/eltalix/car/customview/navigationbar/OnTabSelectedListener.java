/*
 * Each callback receives the position of the tab concerned within the bar.
 */
package com.eltalix.car.customview.navigationbar;

/**
 * Told by the bottom bar when a tab becomes selected, loses the selection, or is tapped again.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);
}

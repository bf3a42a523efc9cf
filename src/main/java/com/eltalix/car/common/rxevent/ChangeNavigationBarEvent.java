/*
 * Carries a tab index that is immutable once posted. Nothing here checks that it lies in 0–4.
 */
package com.eltalix.car.common.rxevent;

/**
 * Asks the main screen to select bottom tab index (0 home, 1 select car, 2 video, 3 live, 4 mine).
 */
public class ChangeNavigationBarEvent {

    private int index;

    public ChangeNavigationBarEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}

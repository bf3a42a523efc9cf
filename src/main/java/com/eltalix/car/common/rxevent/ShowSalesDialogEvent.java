/*
 * Carries salespeople to the detail screen. It keeps the list reference it was given, so later
 * changes to that list are seen by the receiver.
 */
package com.eltalix.car.common.rxevent;

import com.eltalix.car.bean.SalersBean;

import java.util.List;

/**
 * Asks the series detail screen to show these salespeople in its sales dialog.
 */
public class ShowSalesDialogEvent {
    private List<SalersBean> salers;

    public ShowSalesDialogEvent(List<SalersBean> salers) {
        this.salers = salers;
    }

    public List<SalersBean> getSalers() {
        return salers;
    }
}

/*
 * Read-only reply of the condition search. Count and SeriesList come as separate values from the
 * reply.
 */
package com.eltalix.car.bean;

import java.util.ArrayList;

/**
 * Reply data of MyWebApi.loadSeriesByCondition: how many series meet the conditions, and those
 * series ordered by brand.
 */
public class LoadCarSeriesByConditionResultBean {
    /**
     * Count is reported separately from the list, so it need not equal SeriesList.size(), for
     * example while only a page of the results is present.
     */
    private int Count;
    private ArrayList<SeriesBean> SeriesList;

    public int getCount() {
        return Count;
    }

    public ArrayList<SeriesBean> getSeriesList() {
        return SeriesList;
    }
}

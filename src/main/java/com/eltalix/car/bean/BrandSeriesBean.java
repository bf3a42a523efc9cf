/*
 * Pairs a group letter with that group's series. Both fields are set only by deserialization,
 * because the class has no setters.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * One group of a brand's series, as loadAutoSeries returns them.
 */
public class BrandSeriesBean {
    private String FirstLetter;
    private List<SeriesBean> Seriess;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public List<SeriesBean> getSeriess() {
        return Seriess;
    }
}

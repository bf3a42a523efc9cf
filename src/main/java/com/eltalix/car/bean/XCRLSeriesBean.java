/*
 * Groups the series for one new-model date: a full date string, a short date string, and a list of
 * SeriesBean entries.
 */
package com.eltalix.car.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class XCRLSeriesBean {
    //新车上市的日期
    private String StrNewModelDate;

    public String getStrNewModelDate() {
        return StrNewModelDate;
    }

    public void setStrNewModelDate(String strNewModelDate) {
        StrNewModelDate = strNewModelDate;
    }

    public String getShortNewModelDate() {
        return ShortNewModelDate;
    }

    public void setShortNewModelDate(String shortNewModelDate) {
        ShortNewModelDate = shortNewModelDate;
    }

    public List<SeriesBean> getSeriesBeans() {
        return seriesBeans;
    }

    public void setSeriesBeans(List<SeriesBean> seriesBeans) {
        this.seriesBeans = seriesBeans;
    }

    private String ShortNewModelDate;

    /**
     * Gson reads and writes this list under the JSON key SeriesList instead of the field name
     * seriesBeans.
     */
    @SerializedName("SeriesList")
    private List<SeriesBean> seriesBeans;
}

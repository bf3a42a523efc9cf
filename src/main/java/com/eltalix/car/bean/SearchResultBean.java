/*
 * Holds one page of news matches and the matching series. Both lists are replaceable through their
 * setters.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the keyword search: one page of news, and the series that match (sent with every page, shown on the first).
 */
public class SearchResultBean {
    private List<NewsBean> NewsItems;
    /**
     * Sent with every page. The list can be non-empty even on later pages, where it is not shown.
     */
    private List<SeriesBean> SeriesItems;

    public List<NewsBean> getNewsItems() {
        return NewsItems;
    }

    public void setNewsItems(List<NewsBean> newsItems) {
        NewsItems = newsItems;
    }

    public List<SeriesBean> getSeriesItems() {
        return SeriesItems;
    }

    public void setSeriesItems(List<SeriesBean> seriesItems) {
        SeriesItems = seriesItems;
    }
}

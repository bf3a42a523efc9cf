/*
 * Wraps one page of a series' NewsBean rows. It is read-only.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * One page of a series' news.
 */
public class SeriesNewsResultBean {
    private List<NewsBean> News;

    public List<NewsBean> getNews() {
        return News;
    }
}

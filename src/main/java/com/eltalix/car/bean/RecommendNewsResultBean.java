/*
 * Wraps one page of recommend-feed rows, which can be replaced through the setter.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the recommend feed: one page of news rows.
 */
public class RecommendNewsResultBean {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }
}

/*
 * Wraps one page of NewsBean rows, which can be replaced through the setter.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the news lists by category and of the original news: one page of news.
 */
public class MainNewsResultBean {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }
}

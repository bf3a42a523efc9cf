/*
 * A read-only news entry with its id, title and link.
 */
package com.eltalix.car.bean;

/**
 * A top news item of a series detail header.
 */
public class SeriesTopsNewsBean {
    private String NewsId;
    private String NewsTitle;
    private String LinkUrl;

    public String getNewsId() {
        return NewsId;
    }

    public String getNewsTitle() {
        return NewsTitle;
    }

    public String getLinkUrl() {
        return LinkUrl;
    }
}

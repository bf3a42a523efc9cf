/*
 * Holds one page of media news. The nested NewsBean reuses every field of the top-level NewsBean
 * and adds the media's own picture, logo and link.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the latest media news of a series: one page of items.
 */
public class LatestMediaResultBean {
    /**
     * Inside this file the simple name NewsBean means the nested class. That is why the nested
     * class names its parent by its fully qualified name.
     */
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * A news item of a media list: NewsType 1 article, 2 video (with Duration), with the media's
     * own picture, logo and link beside the news fields.
     */
    public static class NewsBean extends com.eltalix.car.bean.NewsBean {
        /**
         * These three fields exist only on media items. The inherited fields are still filled from
         * the same reply object.
         */
        private String FullThumbImg;
        private String FullLogo;
        private String LinkUrl;

        public String getFullThumbImg() {
            return FullThumbImg;
        }

        public void setFullThumbImg(String fullThumbImg) {
            FullThumbImg = fullThumbImg;
        }

        public String getFullLogo() {
            return FullLogo;
        }

        public void setFullLogo(String fullLogo) {
            FullLogo = fullLogo;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }
    }
}

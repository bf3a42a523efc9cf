package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply of the latest media news of a series: one page of items.
 */
public class LatestMediaResultBean {
    private List<NewsBean> news;

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * A news item of a media list: NewsType 1 article, 2 video (with Duration).
     */
    public static class NewsBean {
        private String NewsId;
        private String NewsTitle;
        private String FullThumbImg;
        private String FullLogo;
        private String MediaName;
        private int ReadTimes;
        private String StrPublishTime;
        private int NewsType;
        private String Duration;
        private String LinkUrl;

        public String getNewsId() {
            return NewsId;
        }

        public void setNewsId(String newsId) {
            NewsId = newsId;
        }

        public String getNewsTitle() {
            return NewsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            NewsTitle = newsTitle;
        }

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

        public String getMediaName() {
            return MediaName;
        }

        public void setMediaName(String mediaName) {
            MediaName = mediaName;
        }

        public int getReadTimes() {
            return ReadTimes;
        }

        public void setReadTimes(int readTimes) {
            ReadTimes = readTimes;
        }

        public String getStrPublishTime() {
            return StrPublishTime;
        }

        public void setStrPublishTime(String strPublishTime) {
            StrPublishTime = strPublishTime;
        }

        public int getNewsType() {
            return NewsType;
        }

        public void setNewsType(int newsType) {
            NewsType = newsType;
        }

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            LinkUrl = linkUrl;
        }
    }
}

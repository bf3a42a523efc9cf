/*
 * Holds one page of a video news listing: an overall count and a list of VideoBean entries. Each
 * entry keeps its id, title, cover, publish time, source name, link and category as plain strings.
 * Unlike the car beans, neither class implements Parcelable.
 */
package com.eltalix.car.bean;

import java.util.List;

public class GetVideoListResultBean {
    /**
     * talCount : 44560
     */

    private int TalCount;
    /**
     * Null when the source omits the list, so callers must check it before iterating.
     */
    private List<VideoBean> news;

    /**
     * Returns 0 both when the count is missing and when it really is zero.
     */
    public int getTalCount() {
        return TalCount;
    }

    public void setTalCount(int talCount) {
        TalCount = talCount;
    }

    public List<VideoBean> getNews() {
        return news;
    }

    public void setNews(List<VideoBean> news) {
        this.news = news;
    }

    /**
     * Every field is a string, including NewsId, whose sample value is numeric.
     */
    public static class VideoBean {
        /**
         * NewsId : 929563
         * NewsTitle : 克莱斯勒Pacifica Hybrid混动MPV首秀洛杉矶车展
         * StrPublishTime : 2019-03-29 13:56
         * MediaName : 易车网
         */

        private String NewsId;
        private String NewsTitle;
        private String NewsCover;
        /**
         * Kept as preformatted display text to the minute, so sorting or comparing times needs
         * parsing first.
         */
        private String StrPublishTime;
        private String MediaName;
        /**
         * Absent from the sample keys and null unless the source supplies it.
         */
        private String NewsUrl;
        private String CategoryName;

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

        public String getNewsCover() {
            return NewsCover;
        }

        public void setNewsCover(String newsCover) {
            NewsCover = newsCover;
        }

        public String getStrPublishTime() {
            return StrPublishTime;
        }

        public void setStrPublishTime(String strPublishTime) {
            StrPublishTime = strPublishTime;
        }

        public String getMediaName() {
            return MediaName;
        }

        public void setMediaName(String mediaName) {
            MediaName = mediaName;
        }

        public String getNewsUrl() {
            return NewsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            NewsUrl = newsUrl;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }
    }
}

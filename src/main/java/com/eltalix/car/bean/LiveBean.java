/*
 * Holds one live broadcast news item: ids and titles, a cover image, the publish and live start
 * times as text, a read count, a link and a live status code. Type, read count and status are ints
 * that default to 0 when absent, as in the sample where ReadTimes and LiveStatus are both 0.
 */
package com.eltalix.car.bean;

public class LiveBean {

    /**
     * NewsId : 988884
     * NewsTitle : 特斯拉ModelY今晚流口水，到访店内即可赢好礼
     * NewsType : 1
     * StrPublishTime : 2019-06-13 23:04
     * LiveTime : 2019-06-27 22:00:00
     * ReadTimes : 0
     * LiveStatus : 0
     */

    private String NewsId;
    private String NewsTitle;
    /**
     * Sample value 1; the code attaches no meaning to the numbers, so any check against them
     * happens elsewhere.
     */
    private int NewsType;
    private String FullVideoCoverImg;
    private String StrPublishTime;
    /**
     * Unlike StrPublishTime, the sample includes seconds here, so the two times need different
     * parse patterns.
     */
    private String LiveTime;
    private int ReadTimes;
    private String NewsLink;
    /**
     * A missing status and a status of 0 read the same.
     */
    private int LiveStatus;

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

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
    }

    public String getFullVideoCoverImg() {
        return FullVideoCoverImg;
    }

    public void setFullVideoCoverImg(String fullVideoCoverImg) {
        FullVideoCoverImg = fullVideoCoverImg;
    }

    public String getStrPublishTime() {
        return StrPublishTime;
    }

    public void setStrPublishTime(String strPublishTime) {
        StrPublishTime = strPublishTime;
    }

    public String getLiveTime() {
        return LiveTime;
    }

    public void setLiveTime(String liveTime) {
        LiveTime = liveTime;
    }

    public int getReadTimes() {
        return ReadTimes;
    }

    public void setReadTimes(int readTimes) {
        ReadTimes = readTimes;
    }

    public String getNewsLink() {
        return NewsLink;
    }

    public void setNewsLink(String newsLink) {
        NewsLink = newsLink;
    }

    public int getLiveStatus() {
        return LiveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        LiveStatus = liveStatus;
    }
}

/*
 * One news row shared by the feeds, lists, search and media pages. DisplayMode picks the layout,
 * and DisplayType can turn the row into a hot-series card whose series come from hotSeriesBeans.
 * Every field is mutable, so rows can also be built or changed in code.
 */
package com.eltalix.car.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One news row of the feeds and lists. DisplayMode picks the row: 2 big picture, 3 three
 * pictures (CoverList), else a small picture. DisplayType "autoseries" marks a card of hot series
 * in the recommend feed instead of a news item.
 */
public class NewsBean {
    private String NewsId;
    private String NewsTitle;
    private String NewsUrl;
    /**
     * An int that defaults to 0 when absent. In media lists 1 means an article and 2 a video.
     */
    private int NewsType;
    private String MediaName;
    private int ReadTimes;
    private String StrPublishTime;
    private String NewsCover;
    /**
     * Both isIsVideo and setVideo read and write this one field.
     */
    private boolean IsVideo;
    private String Duration;
    /**
     * Read for DisplayMode 3 only. The other modes use NewsCover as their single picture.
     */
    private List<String> CoverList;
    /**
     * If the key is absent, this stays 0, which is neither 2 nor 3, so the row falls back to the
     * small-picture layout.
     */
    private int DisplayMode;
    /**
     * A string match against "autoseries". When absent it stays null, and the row is treated as
     * plain news.
     */
    private String DisplayType;
    /**
     * Filled from the key "SeriesList", as in XCRLSeriesBean. Gson makes it an ArrayList, which
     * the hot-series card relies on.
     */
    @SerializedName("SeriesList")
    private List<SeriesBean> hotSeriesBeans;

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

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    public int getNewsType() {
        return NewsType;
    }

    public void setNewsType(int newsType) {
        NewsType = newsType;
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

    public String getNewsCover() {
        return NewsCover;
    }

    public void setNewsCover(String newsCover) {
        NewsCover = newsCover;
    }

    /**
     * Returns IsVideo. The getter is named isIsVideo while the setter is setVideo.
     */
    public boolean isIsVideo() {
        return IsVideo;
    }

    public void setVideo(boolean isVideo) {
        IsVideo = isVideo;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public List<String> getCoverList() {
        return CoverList;
    }

    public void setCoverList(List<String> coverList) {
        CoverList = coverList;
    }

    public int getDisplayMode() {
        return DisplayMode;
    }

    public void setDisplayMode(int displayMode) {
        DisplayMode = displayMode;
    }

    public String getDisplayType() {
        return DisplayType;
    }

    public void setDisplayType(String displayType) {
        DisplayType = displayType;
    }

    /**
     * Filled only when the reply carries SeriesList. For ordinary news rows this is normally null,
     * so check it before use.
     */
    public List<SeriesBean> getHotSeriesBeans() {
        return hotSeriesBeans;
    }

    public void setHotSeriesBeans(List<SeriesBean> hotSeriesBeans) {
        this.hotSeriesBeans = hotSeriesBeans;
    }
}

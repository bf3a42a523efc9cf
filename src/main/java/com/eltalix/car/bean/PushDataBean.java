/*
 * Implements Serializable, so it can be put into and read back from an Intent extra. All four
 * fields are mutable.
 */
package com.eltalix.car.bean;

import java.io.Serializable;

/**
 * The page an opened push notification names; handed to WelcomeActivity as the extra PUSH_DATA
 * when the app was not running.
 */
public class PushDataBean implements Serializable {

    private String Id;
    private String Title;
    /**
     * NewsType is a String here, while NewsBean holds it as an int, so it must be converted when
     * moving between the two.
     */
    private String NewsType;
    /**
     * Defaults to false when not set.
     */
    private boolean Video;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNewsType() {
        return NewsType;
    }

    public void setNewsType(String newsType) {
        NewsType = newsType;
    }

    public boolean isVideo() {
        return Video;
    }

    public void setVideo(boolean video) {
        Video = video;
    }
}

/*
 * Holds a news item's titles and counts. Only the two counts can change after the reply is read.
 */
package com.eltalix.car.bean;

/**
 * Detail of one news item for the bottom bar of its page: titles for sharing, comment and like
 * counts.
 */
public class NewsInfoBean {

    private String NewsTitle;
    private String ShortNewsTitle;
    private int CommentCount;
    private int LikeNum;

    public String getNewsTitle() {
        return NewsTitle;
    }

    public String getShortNewsTitle() {
        return ShortNewsTitle;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    /**
     * The counts have setters, so they can be updated in place, for example a new like raising
     * LikeNum from 5 to 6. The titles stay as they were read.
     */
    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public int getLikeNum() {
        return LikeNum;
    }

    public void setLikeNum(int likeNum) {
        LikeNum = likeNum;
    }
}

/*
 * Holds one page of comments with its total. Both fields are read-only, and any list the reply
 * omits stays null.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply data of MyWebApi.loadCommentList: one page of a thread's comments and their total count.
 */
public class CommentListResultBean {

    /**
     * count covers every page, so it can be larger than comments.size(). For example, a first page
     * of 20 can report a count of 57.
     */
    private int count;
    private List<CommentsBean> comments;

    public int getCount() {
        return count;
    }

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * CommentsBean is one comment row. It is static nested, so it is built without an outer
     * instance, and all four fields are display text.
     */
    public static class CommentsBean {
        private String HeadImgUrl;
        private String UserName;
        private String strCreateTime;
        private String PostMessage;

        public String getHeadImgUrl() {
            return HeadImgUrl;
        }

        public String getUserName() {
            return UserName;
        }

        public String getStrCreateTime() {
            return strCreateTime;
        }

        public String getPostMessage() {
            return PostMessage;
        }
    }
}

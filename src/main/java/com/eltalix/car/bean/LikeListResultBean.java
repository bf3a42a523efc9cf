/*
 * Holds one page of likes. Each LikesBean carries just the liker's full avatar address, and
 * everything is read-only.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * Reply data of MyWebApi.loadLikeList: one page of the users who liked a thread.
 */
public class LikeListResultBean {

    private List<LikesBean> likes;

    public List<LikesBean> getLikes() {
        return likes;
    }

    public static class LikesBean {
        private String FullHeadImgUrl;

        public String getFullHeadImgUrl() {
            return FullHeadImgUrl;
        }
    }
}

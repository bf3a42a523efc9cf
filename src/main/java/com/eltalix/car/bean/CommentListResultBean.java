package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadCommentList.
 */
public class CommentListResultBean {
}

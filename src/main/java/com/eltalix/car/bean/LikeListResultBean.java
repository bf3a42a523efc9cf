package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadLikeList.
 */
public class LikeListResultBean {
}

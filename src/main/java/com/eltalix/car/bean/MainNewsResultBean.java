package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadXNYNews, MyWebApi.loadOriginalNews, MyWebApi.loadLatestNews.
 */
public class MainNewsResultBean {
}

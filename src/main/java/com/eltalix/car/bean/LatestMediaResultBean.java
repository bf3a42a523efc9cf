package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadLatestMediaNews.
 */
public class LatestMediaResultBean {
}

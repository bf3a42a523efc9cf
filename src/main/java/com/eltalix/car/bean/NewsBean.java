package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadBaikaNews.
 */
public class NewsBean {
}

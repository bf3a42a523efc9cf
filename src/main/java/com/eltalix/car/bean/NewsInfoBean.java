package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadNewsInfo.
 */
public class NewsInfoBean {
}

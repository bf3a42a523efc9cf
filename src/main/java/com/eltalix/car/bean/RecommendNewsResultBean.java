package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadRecommendNews.
 */
public class RecommendNewsResultBean {
}

package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadNewsBySeries.
 */
public class SeriesNewsResultBean {
}

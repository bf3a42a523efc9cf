package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadNewsBySeriesTop.
 */
public class SeriesTopsNewsBean {
}

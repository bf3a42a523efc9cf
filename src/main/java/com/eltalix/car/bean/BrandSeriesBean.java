package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadAutoSeries.
 */
public class BrandSeriesBean {
}

package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadAutoBrand.
 */
public class BrandsWithLetterBean {
}

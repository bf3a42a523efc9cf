package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadHotBrand.
 */
public class HotBrandBean {
}

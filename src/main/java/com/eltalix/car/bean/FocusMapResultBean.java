package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadFocusMap.
 */
public class FocusMapResultBean {
}

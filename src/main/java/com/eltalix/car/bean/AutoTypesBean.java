package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadAutoTypes.
 */
public class AutoTypesBean {
}

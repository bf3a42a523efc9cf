package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadSeriesByCondition.
 */
public class LoadCarSeriesByConditionResultBean {
}

package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadCondition.
 */
public class ConditionResultBean {
}

package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadXCRLMonths, MyWebApi.loadRankMonths.
 */
public class ItemBean {
}

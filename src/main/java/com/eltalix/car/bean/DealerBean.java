package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadDealerBySeries.
 */
public class DealerBean {
}

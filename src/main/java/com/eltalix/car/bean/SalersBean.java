package com.eltalix.car.bean;

/**
 * Reply data of MyWebApi.loadDealerSalers.
 */
public class SalersBean {
}

/*
 * String keys for car-filter conditions; most values match query parameter names of
 * loadSeriesByCondition in MyWebApi, such as brandId, price and gearbox.
 */
package com.eltalix.car.common;

/**
 * @Description: 选车条件
 */
public class SelectCarConditions {
    /**
     * 品牌
     */
    public static final String BRAND_ID = "brandId";
    /**
     * 价格
     */
    public static final String PRICE = "price";
    /**
     * 车系级别
     */
    public static final String LEVEL = "level";

    /**
     * Unlike most keys here, this has no matching parameter in loadSeriesByCondition.
     */
    public static final String SUB_LEVEL = "sub_level";
    /**
     * 车身结构
     */
    public static final String STRUCTURE = "structure";
    /**
     * 排量
     */
    public static final String DISPLACEMENT = "displacement";
    /**
     * 国别
     */
    public static final String LOCALITY = "locality";
    /**
     * 能源类型
     */
    public static final String ENERGY = "energy";
    /**
     * 变速箱
     */
    public static final String GEARBOX = "gearbox";
    /**
     * 厂商
     */
    public static final String MANUFACTURER = "manufacturer";

    /**
     * loadSeriesByCondition takes no month parameter; loadAutoSalesRanking does.
     */
    public static final String MONTH = "month";
}

/*
 * A read-only id/name pair for one hot brand.
 */
package com.eltalix.car.bean;

/**
 * A hot brand of the select-car header.
 */
public class HotBrandBean {
    private String BrandId;
    private String BrandName;

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }
}

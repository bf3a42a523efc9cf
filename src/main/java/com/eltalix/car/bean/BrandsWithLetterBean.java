/*
 * Groups brands under one letter. There are no setters, so an instance keeps whatever the reply or
 * the cache held when it was read.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * The brands of one first letter, as loadAutoBrand returns and the cache keeps them.
 */
public class BrandsWithLetterBean {
    private String FirstLetter;
    private List<BrandBean> Brands;

    public String getFirstLetter() {
        return FirstLetter;
    }

    public List<BrandBean> getBrands() {
        return Brands;
    }
}

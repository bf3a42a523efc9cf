/*
 * Holds a brand entry read from the server, plus one client-side flag that the list sets to mark
 * where a letter group starts.
 */
package com.eltalix.car.bean;

/**
 * A car brand of the A-Z brand list. FirstLetter "0" groups the brands without a letter.
 */
public class BrandBean {
    private String BrandId;
    private String BrandName;
    private String FirstLetter;
    // Set on the client for the first brand of each letter group.
    private boolean firstBrandOfLetter;

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getFirstLetter() {
        return FirstLetter;
    }

    public boolean isFirstBrandOfLetter() {
        return firstBrandOfLetter;
    }

    /**
     * The flag defaults to false. Only brands explicitly marked true start a group, so code that
     * regroups a list must also reset brands that are no longer first.
     */
    public void setFirstBrandOfLetter(boolean firstBrandOfLetter) {
        this.firstBrandOfLetter = firstBrandOfLetter;
    }
}

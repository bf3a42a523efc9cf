/*
 * A read-only salesperson record, except for ShortDealerName.
 */
package com.eltalix.car.bean;

/**
 * A salesperson of a dealer.
 */
public class SalersBean {
    private String UserName;
    private String FullPicturePath;
    private String ShortDealerName;
    private String MobilePhoneNumber;

    public String getUserName() {
        return UserName;
    }

    public String getFullPicturePath() {
        return FullPicturePath;
    }

    public String getShortDealerName() {
        return ShortDealerName;
    }

    /**
     * ShortDealerName is the one field with a setter, so it can be filled in after the salesperson
     * has been read.
     */
    public void setShortDealerName(String shortDealerName) {
        ShortDealerName = shortDealerName;
    }

    public String getMobilePhoneNumber() {
        return MobilePhoneNumber;
    }
}

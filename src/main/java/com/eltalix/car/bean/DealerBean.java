/*
 * A read-only dealer record with its contact data and salespeople. Every field is filled by
 * deserialization, because the class has no setters.
 */
package com.eltalix.car.bean;

import java.util.List;

/**
 * A dealer selling a series; Distance is in km from the user's location.
 */
public class DealerBean {
    private String DealerId;
    private String DealerName;
    private String CompactDealerName;
    private String Address;
    /**
     * Distance is a double, so a value such as 3.25 keeps its fraction and must be formatted
     * before it is shown.
     */
    private double Distance;
    private String SalesTel;
    /**
     * Salers stays null when the reply omits it, so check it before counting or listing
     * salespeople.
     */
    private List<SalersBean> Salers;

    public String getDealerId() {
        return DealerId;
    }

    public String getDealerName() {
        return DealerName;
    }

    public String getCompactDealerName() {
        return CompactDealerName;
    }

    public String getAddress() {
        return Address;
    }

    public double getDistance() {
        return Distance;
    }

    public String getSalesTel() {
        return SalesTel;
    }

    public List<SalersBean> getSalers() {
        return Salers;
    }
}

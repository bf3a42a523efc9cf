/*
 * Holds one car series' sales-ranking row (series and brand ids and names, a minimum and maximum
 * price, a type name, a locality name and a sales count), each read and written through a plain
 * getter and setter pair.
 */
package com.eltalix.car.bean;

/**
 * 车系销量数据
 */
public class SeriesRankBean {
    /**
     * Field names start with a capital letter, so any mapping by field name sees SeriesId, not the
     * seriesId that the accessor names suggest.
     */
    private String SeriesId;
    private String BrandId;
    private String BrandName;
    private String SeriesName;
    private double MinPrice;
    private double MaxPrice;
    private String AutoTypeName;
    private String LocalityName;
    /**
     * The sales count is kept as a String, so sorting or summing it needs a numeric parse by the
     * caller, and a non-numeric value fails that parse.
     */
    private String SalesCount;

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    public void setMinPrice(double minPrice) {
        MinPrice = minPrice;
    }

    public double getMaxPrice() {
        return MaxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        MaxPrice = maxPrice;
    }

    public String getAutoTypeName() {
        return AutoTypeName;
    }

    public void setAutoTypeName(String autoTypeName) {
        AutoTypeName = autoTypeName;
    }

    public String getLocalityName() {
        return LocalityName;
    }

    public void setLocalityName(String localityName) {
        LocalityName = localityName;
    }

    public String getSalesCount() {
        return SalesCount;
    }

    public void setSalesCount(String salesCount) {
        SalesCount = salesCount;
    }
}

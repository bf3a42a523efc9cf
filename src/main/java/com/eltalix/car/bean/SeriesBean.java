/*
 * Serves both as a deserialized record and as a Parcelable that can travel between screens.
 * writeToParcel and the Parcel constructor must keep the same 15-field order, and that order
 * includes the client-side grouping fields, so a list passed on keeps its grouping.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car series as the lists show it: name, brand, type, prices in 万 and its picture.
 * firstOfLetter and firstLetter are set on the device to mark the first row of a group and the
 * group's header text.
 */
public class SeriesBean implements Parcelable {
    private String SeriesId;
    private String SeriesName;
    private String BrandId;
    private String BrandName;
    private String AutoTypeName;
    private String LocalityName;
    /**
     * The four prices are doubles in 万, so 12.98 means 129,800 yuan. A price missing from the
     * reply reads as 0.
     */
    private double MinPrice;
    private double MaxPrice;
    /**
     * Promotion prices default to 0 when absent, which callers should treat as no promotion price.
     */
    private double MinPromoPrice;
    private double MaxPromoPrice;
    private String FullPath;
    private int PicCount;
    private boolean IsNew;
    /**
     * firstOfLetter and firstLetter are never sent by the server. They default to false and null
     * until grouping code sets them.
     */
    private boolean firstOfLetter;
    private String firstLetter;

    /**
     * Public no-argument constructor for deserialization and for code. The Parcel constructor is
     * protected and serves only CREATOR.
     */
    public SeriesBean() {
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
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

    public double getMinPromoPrice() {
        return MinPromoPrice;
    }

    public void setMinPromoPrice(double minPromoPrice) {
        MinPromoPrice = minPromoPrice;
    }

    public double getMaxPromoPrice() {
        return MaxPromoPrice;
    }

    public void setMaxPromoPrice(double maxPromoPrice) {
        MaxPromoPrice = maxPromoPrice;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public int getPicCount() {
        return PicCount;
    }

    public void setPicCount(int picCount) {
        PicCount = picCount;
    }

    /**
     * Both isNew and setNew read and write IsNew.
     */
    public boolean isNew() {
        return IsNew;
    }

    public void setNew(boolean isNew) {
        IsNew = isNew;
    }

    public boolean isFirstOfLetter() {
        return firstOfLetter;
    }

    public void setFirstOfLetter(boolean firstOfLetter) {
        this.firstOfLetter = firstOfLetter;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SeriesId);
        dest.writeString(this.SeriesName);
        dest.writeString(this.BrandId);
        dest.writeString(this.BrandName);
        dest.writeString(this.AutoTypeName);
        dest.writeString(this.LocalityName);
        dest.writeDouble(this.MinPrice);
        dest.writeDouble(this.MaxPrice);
        dest.writeDouble(this.MinPromoPrice);
        dest.writeDouble(this.MaxPromoPrice);
        dest.writeString(this.FullPath);
        dest.writeInt(this.PicCount);
        // Booleans are written as bytes, 1 for true and 0 for false.
        dest.writeByte(this.IsNew ? (byte) 1 : (byte) 0);
        dest.writeByte(this.firstOfLetter ? (byte) 1 : (byte) 0);
        dest.writeString(this.firstLetter);
    }

    /**
     * Reads fields in exactly the write order. One missing or misplaced read would shift every
     * later value, for example putting MinPrice bits into MaxPrice.
     */
    protected SeriesBean(Parcel in) {
        this.SeriesId = in.readString();
        this.SeriesName = in.readString();
        this.BrandId = in.readString();
        this.BrandName = in.readString();
        this.AutoTypeName = in.readString();
        this.LocalityName = in.readString();
        this.MinPrice = in.readDouble();
        this.MaxPrice = in.readDouble();
        this.MinPromoPrice = in.readDouble();
        this.MaxPromoPrice = in.readDouble();
        this.FullPath = in.readString();
        this.PicCount = in.readInt();
        // Any non-zero byte counts as true, so only a written 0 restores false.
        this.IsNew = in.readByte() != 0;
        this.firstOfLetter = in.readByte() != 0;
        this.firstLetter = in.readString();
    }

    /**
     * Android finds CREATOR by this exact name to rebuild SeriesBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<SeriesBean> CREATOR = new Creator<SeriesBean>() {
        @Override
        public SeriesBean createFromParcel(Parcel source) {
            return new SeriesBean(source);
        }

        @Override
        public SeriesBean[] newArray(int size) {
            return new SeriesBean[size];
        }
    };
}

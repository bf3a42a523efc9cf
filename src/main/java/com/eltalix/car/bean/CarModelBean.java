/*
 * Holds one car model record with its series id, year, sales states, prices, engine data and two
 * image paths, and can travel through Android Parcel. writeToParcel writes the fields in a fixed
 * order and the Parcel constructor reads them back in that same order; CREATOR connects the two.
 * Most values are kept as strings, even numeric-looking ones such as the sample GuidePrice 7.39 or
 * SeriesId 556, so callers must parse them before doing arithmetic.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rather than Serializable, so instances can pass between screens through Intent extras
 * or Bundles via CREATOR.
 */
public class CarModelBean implements Parcelable{
    /**
     * ModelId : 26300
     * SeriesId : 556
     * IsShutDown : false
     * ModelName : 2018款 1.5T 手自一体 进取版
     * ModelYear : 2018款
     * ProductionState : 在产
     * SalesState : 在售
     * GuidePrice : 7.39
     * PromoPrice : 0
     * IntakeType : 增压
     * Soup : 涡轮增压
     * TorL : 15
     * Displacement : 1.5
     */
    private String ModelId;
    private String SeriesId;
    /**
     * Exposed as isShutDown/setShutDown rather than a get-prefixed getter, so anything mapping by
     * property name sees "shutDown".
     */
    private boolean IsShutDown;
    private String ModelName;
    private String ModelYear;
    private String ProductionState;
    private String SalesState;
    /**
     * Kept as text, so a sample value such as 7.39 must be parsed before comparing or summing, and
     * PromoPrice "0" is a non-empty string rather than a missing value.
     */
    private String GuidePrice;
    private String PromoPrice;
    private String IntakeType;
    private String Soup;
    private String TorL;
    private String Displacement;
    /**
     * The two image path fields do not appear in the sample keys above and stay null when the
     * source omits them.
     */
    private String FullPath;
    private String FullPath_160x120;

    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public boolean isShutDown() {
        return IsShutDown;
    }

    public void setShutDown(boolean shutDown) {
        IsShutDown = shutDown;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getModelYear() {
        return ModelYear;
    }

    public void setModelYear(String modelYear) {
        ModelYear = modelYear;
    }

    public String getProductionState() {
        return ProductionState;
    }

    public void setProductionState(String productionState) {
        ProductionState = productionState;
    }

    public String getSalesState() {
        return SalesState;
    }

    public void setSalesState(String salesState) {
        SalesState = salesState;
    }

    public String getGuidePrice() {
        return GuidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        GuidePrice = guidePrice;
    }

    public String getPromoPrice() {
        return PromoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        PromoPrice = promoPrice;
    }

    public String getIntakeType() {
        return IntakeType;
    }

    public void setIntakeType(String intakeType) {
        IntakeType = intakeType;
    }

    public String getSoup() {
        return Soup;
    }

    public void setSoup(String soup) {
        Soup = soup;
    }

    public String getTorL() {
        return TorL;
    }

    public void setTorL(String torL) {
        TorL = torL;
    }

    public String getDisplacement() {
        return Displacement;
    }

    public void setDisplacement(String displacement) {
        Displacement = displacement;
    }

    public String getFullPath() {
        return FullPath;
    }

    public void setFullPath(String fullPath) {
        FullPath = fullPath;
    }

    public String getFullPath_160x120() {
        return FullPath_160x120;
    }

    public void setFullPath_160x120(String fullPath_160x120) {
        FullPath_160x120 = fullPath_160x120;
    }

    public CarModelBean() {
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values carry file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order in the Parcel constructor; adding or moving a
        // field in only one of the two shifts every later value into the wrong field.
        dest.writeString(this.ModelId);
        dest.writeString(this.SeriesId);
        // Parcel has no boolean writer used here, so true is stored as byte 1 and false as 0; the
        // reader treats any nonzero byte as true.
        dest.writeByte(this.IsShutDown ? (byte) 1 : (byte) 0);
        dest.writeString(this.ModelName);
        dest.writeString(this.ModelYear);
        dest.writeString(this.ProductionState);
        dest.writeString(this.SalesState);
        dest.writeString(this.GuidePrice);
        dest.writeString(this.PromoPrice);
        dest.writeString(this.IntakeType);
        dest.writeString(this.Soup);
        dest.writeString(this.TorL);
        dest.writeString(this.Displacement);
        dest.writeString(this.FullPath);
        dest.writeString(this.FullPath_160x120);
    }

    /**
     * Must read exactly what writeToParcel wrote, field for field, including the single byte for
     * IsShutDown between SeriesId and ModelName.
     */
    public CarModelBean(Parcel in) {
        this.ModelId = in.readString();
        this.SeriesId = in.readString();
        this.IsShutDown = in.readByte() != 0;
        this.ModelName = in.readString();
        this.ModelYear = in.readString();
        this.ProductionState = in.readString();
        this.SalesState = in.readString();
        this.GuidePrice = in.readString();
        this.PromoPrice = in.readString();
        this.IntakeType = in.readString();
        this.Soup = in.readString();
        this.TorL = in.readString();
        this.Displacement = in.readString();
        this.FullPath = in.readString();
        this.FullPath_160x120 = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances, including when
     * CarSeriesBean.ModelsBeanX reads its typed list of models.
     */
    public static final Parcelable.Creator<CarModelBean> CREATOR = new Parcelable.Creator<CarModelBean>() {
        @Override
        public CarModelBean createFromParcel(Parcel source) {
            return new CarModelBean(source);
        }

        @Override
        public CarModelBean[] newArray(int size) {
            return new CarModelBean[size];
        }
    };
}

/*
 * Serves two roles: Room maps each field to a compare_car column by its @ColumnInfo name, and
 * Parcelable lets a list of entities pass between screens. newInstance copies a CarModelBean into
 * a fresh entity and takes the series name from the caller. The dao's reader rebuilds rows through
 * the no-argument constructor and the setters, while CREATOR rebuilds parcels through the
 * protected Parcel constructor. writeToParcel and the Parcel constructor must handle the same
 * fields in the same sequence.
 */
package com.eltalix.car.db.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.eltalix.car.bean.CarModelBean;

/**
 * A model added to compare, one row per model id. Parcelable so that the list goes to the compare
 * screen as an extra.
 */
@Entity(tableName = "compare_car")
public class CompareCarEntity implements Parcelable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "model_id")
    private String modelId;

    @ColumnInfo(name = "series_id")
    private String seriesId;

    @ColumnInfo(name = "series_name")
    private String seriesName;

    /**
     * Stored as 1 or 0 in an integer column, as the dao binds it.
     */
    @ColumnInfo(name = "is_shutdown")
    private boolean shutdown;

    @ColumnInfo(name = "model_name")
    private String modelName;

    @ColumnInfo(name = "model_year")
    private String modelYear;

    @ColumnInfo(name = "production_state")
    private String productionState;

    @ColumnInfo(name = "sales_state")
    private String salesState;

    @ColumnInfo(name = "guide_price")
    private String guidePrice;

    @ColumnInfo(name = "promo_price")
    private String promoPrice;

    @ColumnInfo(name = "intake_type")
    private String intakeType;

    @ColumnInfo(name = "soup")
    private String soup;

    @ColumnInfo(name = "tor_l")
    private String torL;

    @ColumnInfo(name = "displacement")
    private String displacement;

    @ColumnInfo(name = "full_path")
    private String fullPath;

    public CompareCarEntity() {
    }

    /**
     * Copies the model's fields, with the name of the series it belongs to.
     */
    public static CompareCarEntity newInstance(CarModelBean carModelBean, String seriesName) {
        // Example: a bean with model id "m1" and series name argument "S" gives an entity with
        // modelId "m1" and seriesName "S". Every other field is the bean's value as returned,
        // nulls included.
        CompareCarEntity entity = new CompareCarEntity();
        entity.setModelId(carModelBean.getModelId());
        entity.setSeriesId(carModelBean.getSeriesId());
        entity.setSeriesName(seriesName);
        entity.setShutdown(carModelBean.isShutDown());
        entity.setModelName(carModelBean.getModelName());
        entity.setModelYear(carModelBean.getModelYear());
        entity.setProductionState(carModelBean.getProductionState());
        entity.setSalesState(carModelBean.getSalesState());
        entity.setGuidePrice(carModelBean.getGuidePrice());
        entity.setPromoPrice(carModelBean.getPromoPrice());
        entity.setIntakeType(carModelBean.getIntakeType());
        entity.setSoup(carModelBean.getSoup());
        entity.setTorL(carModelBean.getTorL());
        entity.setDisplacement(carModelBean.getDisplacement());
        entity.setFullPath(carModelBean.getFullPath());
        return entity;
    }

    @NonNull
    public String getModelId() {
        // Can be null on an entity built by the no-argument constructor until setModelId runs.
        return modelId;
    }

    public void setModelId(@NonNull String modelId) {
        this.modelId = modelId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Set by newInstance from its argument, not from the bean.
     */
    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public boolean isShutdown() {
        return shutdown;
    }

    public void setShutdown(boolean shutdown) {
        this.shutdown = shutdown;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelYear() {
        return modelYear;
    }

    public void setModelYear(String modelYear) {
        this.modelYear = modelYear;
    }

    public String getProductionState() {
        return productionState;
    }

    public void setProductionState(String productionState) {
        this.productionState = productionState;
    }

    public String getSalesState() {
        return salesState;
    }

    public void setSalesState(String salesState) {
        this.salesState = salesState;
    }

    public String getGuidePrice() {
        return guidePrice;
    }

    public void setGuidePrice(String guidePrice) {
        this.guidePrice = guidePrice;
    }

    public String getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(String promoPrice) {
        this.promoPrice = promoPrice;
    }

    public String getIntakeType() {
        return intakeType;
    }

    public void setIntakeType(String intakeType) {
        this.intakeType = intakeType;
    }

    public String getSoup() {
        return soup;
    }

    public void setSoup(String soup) {
        this.soup = soup;
    }

    public String getTorL() {
        return torL;
    }

    public void setTorL(String torL) {
        this.torL = torL;
    }

    public String getDisplacement() {
        return displacement;
    }

    public void setDisplacement(String displacement) {
        this.displacement = displacement;
    }

    public String getFullPath() {
        return fullPath;
    }

    public void setFullPath(String fullPath) {
        this.fullPath = fullPath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and the matching readString returns null, so nullable fields
        // survive the round trip.
        dest.writeString(this.modelId);
        dest.writeString(this.seriesId);
        dest.writeString(this.seriesName);
        // The flag is written as one byte, 1 for true and 0 for false, and read back as true for
        // any non-zero byte.
        dest.writeByte(this.shutdown ? (byte) 1 : (byte) 0);
        dest.writeString(this.modelName);
        dest.writeString(this.modelYear);
        dest.writeString(this.productionState);
        dest.writeString(this.salesState);
        dest.writeString(this.guidePrice);
        dest.writeString(this.promoPrice);
        dest.writeString(this.intakeType);
        dest.writeString(this.soup);
        dest.writeString(this.torL);
        dest.writeString(this.displacement);
        dest.writeString(this.fullPath);
    }

    /**
     * A parcel carries no field names, so swapping two reads here would silently mix up values
     * instead of failing.
     */
    protected CompareCarEntity(Parcel in) {
        this.modelId = in.readString();
        this.seriesId = in.readString();
        this.seriesName = in.readString();
        this.shutdown = in.readByte() != 0;
        this.modelName = in.readString();
        this.modelYear = in.readString();
        this.productionState = in.readString();
        this.salesState = in.readString();
        this.guidePrice = in.readString();
        this.promoPrice = in.readString();
        this.intakeType = in.readString();
        this.soup = in.readString();
        this.torL = in.readString();
        this.displacement = in.readString();
        this.fullPath = in.readString();
    }

    /**
     * Required by Parcelable: Android finds this public static field named CREATOR to rebuild
     * entities, including each element of an ArrayList extra.
     */
    public static final Creator<CompareCarEntity> CREATOR = new Creator<CompareCarEntity>() {
        @Override
        public CompareCarEntity createFromParcel(Parcel source) {
            return new CompareCarEntity(source);
        }

        @Override
        public CompareCarEntity[] newArray(int size) {
            // Gives an array of nulls of the requested size, which the parcel code fills.
            return new CompareCarEntity[size];
        }
    };
}

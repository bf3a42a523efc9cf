/*
 * A mutable id/name/value entry that implements Parcelable, so it can travel in an Intent or a
 * Bundle. writeToParcel and the Parcel constructor must handle Id, Name and Value in the same
 * order, or the fields arrive swapped.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A plain id/name/value entry, such as a month of the rankings (name shown, value sent).
 */
public class ItemBean implements Parcelable {
    private String Id;
    private String Name;
    private String Value;

    /**
     * Public no-argument constructor for creating an entry in code or by reflection. The Parcel
     * constructor is protected and serves only CREATOR.
     */
    public ItemBean() {
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the entry holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order (Id, Name, Value) must match the read order in the Parcel constructor.
        dest.writeString(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.Value);
    }

    /**
     * Reads the strings back in write order. A null field written by writeString comes back as
     * null.
     */
    protected ItemBean(Parcel in) {
        this.Id = in.readString();
        this.Name = in.readString();
        this.Value = in.readString();
    }

    /**
     * Android finds CREATOR by this exact name to rebuild ItemBean objects and arrays from a
     * Parcel.
     */
    public static final Creator<ItemBean> CREATOR = new Creator<ItemBean>() {
        @Override
        public ItemBean createFromParcel(Parcel source) {
            return new ItemBean(source);
        }

        @Override
        public ItemBean[] newArray(int size) {
            return new ItemBean[size];
        }
    };
}

/*
 * Describes a picture gallery by id, name, paths, type, cover, a web link and a picture count, and
 * makes it Parcelable so CarSeriesBean can nest it. The fields are written to the Parcel in one
 * fixed order and read back in the same order by the Parcel constructor. The sample keys cover
 * only id, name, type and count; the other fields stay null when the source omits them.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryBean implements Parcelable {
    /**
     * AutoGalleryId : 33711
     * GalleryName : 2018款 朗逸
     * AutoGalleryType : 1
     * PicCount : 317
     */

    private String AutoGalleryId;
    private String GalleryName;
    private String ObjectPath;
    /**
     * An int, so a missing value reads as 0 and cannot be told apart from an explicit 0.
     */
    private int AutoGalleryType;
    private String GalleryCover;
    private String H5Url;
    /**
     * Also defaults to 0 when absent; the sample value 317 is a plain count.
     */
    private int PicCount;

    public String getAutoGalleryId() {
        return AutoGalleryId;
    }

    public void setAutoGalleryId(String autoGalleryId) {
        AutoGalleryId = autoGalleryId;
    }

    public String getGalleryName() {
        return GalleryName;
    }

    public void setGalleryName(String galleryName) {
        GalleryName = galleryName;
    }

    public String getObjectPath() {
        return ObjectPath;
    }

    public void setObjectPath(String objectPath) {
        ObjectPath = objectPath;
    }

    public int getAutoGalleryType() {
        return AutoGalleryType;
    }

    public void setAutoGalleryType(int autoGalleryType) {
        AutoGalleryType = autoGalleryType;
    }

    public String getGalleryCover() {
        return GalleryCover;
    }

    public void setGalleryCover(String galleryCover) {
        GalleryCover = galleryCover;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public int getPicCount() {
        return PicCount;
    }

    public void setPicCount(int picCount) {
        PicCount = picCount;
    }

    public GalleryBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints alternate here; the constructor must call readString and readInt in
        // exactly this sequence, because Parcel stores no field names.
        dest.writeString(this.AutoGalleryId);
        dest.writeString(this.GalleryName);
        dest.writeString(this.ObjectPath);
        dest.writeInt(this.AutoGalleryType);
        dest.writeString(this.GalleryCover);
        dest.writeString(this.H5Url);
        dest.writeInt(this.PicCount);
    }

    /**
     * Mirrors writeToParcel: three strings, an int, two strings, then an int.
     */
    public GalleryBean(Parcel in) {
        this.AutoGalleryId = in.readString();
        this.GalleryName = in.readString();
        this.ObjectPath = in.readString();
        this.AutoGalleryType = in.readInt();
        this.GalleryCover = in.readString();
        this.H5Url = in.readString();
        this.PicCount = in.readInt();
    }

    /**
     * CarSeriesBean reads the gallery through readParcelable with GalleryBean's class loader,
     * which finds the class and then this CREATOR.
     */
    public static final Creator<GalleryBean> CREATOR = new Creator<GalleryBean>() {
        @Override
        public GalleryBean createFromParcel(Parcel source) {
            return new GalleryBean(source);
        }

        @Override
        public GalleryBean[] newArray(int size) {
            return new GalleryBean[size];
        }
    };
}

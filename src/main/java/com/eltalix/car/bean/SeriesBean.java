package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A car series: reply data of MyWebApi.loadHomeHotSeries, part of CarSeriesBean and XCRLSeriesBean.
 */
public class SeriesBean implements Parcelable {

    public SeriesBean() {
    }

    protected SeriesBean(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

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

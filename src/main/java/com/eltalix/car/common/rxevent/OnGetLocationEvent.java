/*
 * An immutable location pair kept as strings. The constructor takes longitude first, then
 * latitude.
 */
package com.eltalix.car.common.rxevent;

/**
 * 定位成功事件，坐标为字符串形式的经纬度
 */
public class OnGetLocationEvent {
    private String lng;
    private String lat;

    public OnGetLocationEvent(String lng, String lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLat() {
        return lat;
    }
}

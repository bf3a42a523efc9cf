/*
 * A mutable type/key pair. Unlike the other beans its field names are lowercase, so a
 * name-matching mapper reads lowercase keys here.
 */
package com.eltalix.car.bean;

/**
 * One entry of a new post's details: its type ("threadImg" or "video") and the uploaded file's key.
 */
public class UploadDetailBean {

    private String type;
    private String value;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

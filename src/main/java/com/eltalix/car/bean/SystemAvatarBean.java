/*
 * A mutable avatar entry. Value is what the profile stores, and Url is what is displayed.
 */
package com.eltalix.car.bean;

/**
 * One avatar the server offers. Value is what the profile stores as its head image, Url the full
 * address to show it.
 */
public class SystemAvatarBean {
    private String Value;
    private String Url;

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }
}

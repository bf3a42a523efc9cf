/*
 * A mutable display/value pair. Its setters let a choice be built in code as well as read from a
 * reply.
 */
package com.eltalix.car.bean;

/**
 * One choice of a condition: Key is the text shown, Value is the one sent to the server.
 */
public class ConditionBean {
    private String Key;
    private String Value;

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

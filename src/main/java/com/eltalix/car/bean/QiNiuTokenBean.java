/*
 * Holds the upload token. It is read-only and stays null if the reply lacks it.
 */
package com.eltalix.car.bean;

/**
 * Reply of MyWebApi.uploadtoken (no envelope): the upload token for the Qiniu storage.
 */
public class QiNiuTokenBean {

    private String token;

    public String getToken() {
        return token;
    }
}
